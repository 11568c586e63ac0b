/*
 * Sends one install log record through AJLogService. It opens a request, appends the device MAC
 * address, the current time, the game ID, the game version, the channel ID, the screen width and
 * height, the device model and the OS release, and then closes the request.
 */
package com.welvaRen.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJLogService;
import com.welvaRen.tools.AJTools;

public class AJInstallLog   {
	
	public void reportLog()
	{
		long requestID = AJLogService.StartLog(mLogLevel, mGameId, mLogType);
		// A request ID of -1 or lower means the log could not be opened, so no fields are added
		// and EndLog is never called.
		if (requestID<=-1)
			return;
		
		// MAC_ADDRESS(string)
		AJLogService.AddString(AJTools.getLocalMacAddress(), requestID);		
		
		// 时间戳
		AJLogService.AddLong(System.currentTimeMillis(), requestID);
		
		// GameID
		AJLogService.AddLong(AppleJuice.GetInstance().m_gameID, requestID);
		
		// Game 版本
		AJLogService.AddString(getGameVersion(), requestID);
		
		// 渠道号
		AJLogService.AddInt(AJUserConfig.getInstance().getChannelId(), requestID);
		
		// 解析度
		getScreenSize();
		// getScreenSize must run just before these two calls because it is what fills both fields.
		AJLogService.AddInt(mScreenWidth, requestID);
		AJLogService.AddInt(mScreenHeight, requestID);
		
		// 设备型号 
		AJLogService.AddString(Build.MODEL, requestID);
		
		// 设备系统版本
		AJLogService.AddString(Build.VERSION.RELEASE, requestID);
		
		// 结束日志
		AJLogService.EndLog(requestID);

	}
	
	// 取得当前版本号
	private String getGameVersion()
	{
		String sResult = "";
		Context context = AppleJuice.GetInstance().GetContext();
		try {
			// If the package lookup throws, the exception is printed and the empty string set
			// above is logged as the version.
			sResult = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sResult;
	}
	
	// 得到屏幕解析度
	private void getScreenSize() {		
		DisplayMetrics dm = AppleJuice.GetInstance().GetContext().getResources().getDisplayMetrics();		
		mScreenWidth = dm.widthPixels;		
		mScreenHeight = dm.heightPixels;
    }
	
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * These three values are only passed to StartLog; the game ID written inside the record comes
	 * from AppleJuice instead.
	 */
	private int mLogLevel = 1;		// 日志等级
	private long mGameId = 1000;	// 游戏ID
	private long mLogType = 10007;	// 日志类型
}
