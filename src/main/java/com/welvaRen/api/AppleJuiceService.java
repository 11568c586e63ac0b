/*
 * Public entry point to the SDK. Each method forwards to the shared AppleJuice instance or to
 * AJUserConfig. Initialize must run before the other calls, since they all read from the instance
 * it sets up. LaunchMainView turns the public view option into the internal launch option.
 */
package com.welvaRen.api;

import android.content.Context;

import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;

/**
 * 对外提供的Apple服务管理类
 */
public class AppleJuiceService {
	
	/**
	 * 初始化sdk
	 * @param context
	 */
	public static void Initialize(Context context) {
		// Sets up the shared instance that every later call here uses.
		AppleJuice.Initialized(context);
	}
	
	
	public static void SetDelegate(IAppleJuiceCallBack delegate) {
		AppleJuice.GetInstance().SetDelegate(delegate);
	}
	/**
	 * 获取gameid
	 */
	public static long GetGameID(){
		return AppleJuice.GetInstance().m_gameID;
	}
	
	/**
	 * 获取channelid
	 */
	public static int GetChannelID(){
		return AJUserConfig.getInstance().getChannelId();
	}
	
	/**
	 * The four public views. Each has its own internal launch option.
	 */
	public static enum AJLaunchViewOption{
		AJMainView,
		AJHonorView,
		AJRankView,
		AJInviteView
	}
	
	/**
	 * 打开网游SDK的主界面，主Tab界面。
	 * @param option Enum类型，总共4种：主界面、用户荣誉值/游戏奖杯、游戏排行榜、邀请好友，默认为主界面。
	 */
	public static void LaunchMainView()
	{
		LaunchMainView(AJLaunchViewOption.AJMainView);
	}
	/**
	 * For example, AJRankView maps to AJMainViewAndRank. A null option matches no branch, so
	 * nothing opens.
	 */
	public static void LaunchMainView(AJLaunchViewOption option)
	{
		//默认是 0
		if(option == AJLaunchViewOption.AJMainView)
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJMainView);
		else if(option == AJLaunchViewOption.AJInviteView)
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJMainViewAndInvite);
		else if(option == AJLaunchViewOption.AJHonorView)
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJMainViewAndHonor);
		else if(option == AJLaunchViewOption.AJRankView)
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.AJLaunchRootViewOption.AJMainViewAndRank);
	}
	
	/**
	 * 检测主界面是否正在显示
	 */
	public static boolean IsMainViewDisplaying(){
		// Reads a flag kept on the shared instance, with no extra check.
		return AppleJuice.GetInstance().m_isMainViewDisplaying;
	}

	public static void Logout()
	{
		AppleJuice.GetInstance().Logout();
	}

	
}
