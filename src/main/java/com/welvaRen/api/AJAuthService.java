/*
 * Starts authentication for the platform and an optional sub-application. It stores its settings
 * on the shared AppleJuice instance and the auth-pack layer, then either signs in again from saved
 * account data or opens the login screen. Results come back through the static delegate that
 * SetDelegate sets. The shorter LaunchAuthView overloads fill in the saved cancel flag and turn
 * tips on.
 */
package com.welvaRen.api;

import android.content.Intent;

import com.welvaRen.AJLogin;
import com.welvaRen.AppleJuice;
import com.welvaRen.common.AJBasicInfo;
import com.welvaRen.db.AJSQLLite;
import com.welvaRen.network.AJAuthPackInterface;
import com.welvaRen.network.AJWLogin;
import com.welvaRen.tools.AJGlobalInfo;

public class AJAuthService {
	
	/**
	 * The three key types are distinct powers of two and are stored as keyType.
	 */
	public static final int ST_SIG = 1;
	public static final int LS_KEY = 2;
	public static final int ST_WEB_SIG = 4;
	
	private static IAuthServiceCallBack s_delegate = null;
	
	public static IAuthServiceCallBack GetDelegate() {
		return s_delegate;
	}
	
	public static void LaunchAuthView(long appID,int keyType)
	{
		LaunchAuthView(AJGlobalInfo.s_canCancel, appID,keyType);
	}
	
	public static void SetDelegate(IAuthServiceCallBack delegate) {
		s_delegate = delegate;
	}
	
	public static void LaunchAuthView(boolean canBeCancel, long appID,int keyType)
	{
		LaunchAuthView(canBeCancel, appID,true,keyType);
	}
	
	public static void LaunchAuthView(boolean canBeCancel, long appID, boolean showTips,int keyType)
	{
		// Runs only when no authentication is active and no auth view exists. Otherwise the call
		// does nothing.
		if (AppleJuice.GetInstance().GetAuthState() == AppleJuice.AJAuthState.AJAuthStateNone &&
				!AppleJuice.GetInstance().HasAuthView()) {
			AJGlobalInfo.s_canCancel = canBeCancel;
			AppleJuice.GetInstance().m_keyType = keyType;
			//2,设置subAppId
			AppleJuice.GetInstance().m_appId = AppleJuice.PLATFORM_APPID;
			// An appID of 0 means there is no sub-application, so only the platform id is
			// registered.
			if(appID == 0)
			{	
				AppleJuice.GetInstance().m_subAppId = null;		
				long[] platform1 = { AppleJuice.PLATFORM_APPID};
				AJAuthPackInterface.SetApplicationIDs(platform1);
			}
			else
			{
				AppleJuice.GetInstance().m_subAppId = new long[1];
				AppleJuice.GetInstance().m_subAppId[0] = appID;
				long[] platform1 = { AppleJuice.PLATFORM_APPID,appID};
				AJAuthPackInterface.SetApplicationIDs(platform1);
			}
			
			AppleJuice.GetInstance().m_showTips = showTips;
			// Marks the view as present, so repeated calls are ignored until it is cleared.
			AppleJuice.GetInstance().HasAuthView(true);

			//1,读取数据库的用户列表
			if (AppleJuice.GetInstance().m_account == null)
				AJSQLLite.LoadAccountInfo();
			
			// 有账号信息而且要自动验证的情况下
			if (AppleJuice.GetInstance().m_authAuth && AppleJuice.GetInstance().CanAutoAuth()) {
				AJBasicInfo.GetInstance().StartLog();
				AJBasicInfo.GetInstance().StartTiming("MconnTotalTime");

				// Saved-account path: no login screen is started, and a loading view is shown
				// instead.
				AJWLogin.GetInstance().AuthWithSavedInfo();
				// 显示等待窗口
				AppleJuice.GetInstance().ShowLoadingWaitView();
			}
			// 没有账号使用登录窗口
			else {
				// The context may not be an Activity, hence the new-task flag.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(AppleJuice.GetInstance().GetContext(), AJLogin.class);
				AppleJuice.GetInstance().GetContext().startActivity(intent);
			}
		}
	}
}
