/*
 * Wraps a login SDK helper as a process-wide singleton that signs the user in with a numeric
 * account, an email account, a saved signature, or a picture verification code. Each Auth* entry
 * point fills account fields on AppleJuice and moves its auth state to authoring or reauthoring.
 * It then starts an asynchronous SDK request. The SDK answers through AJWLoginHelp callbacks,
 * which funnel into HandleMessage. HandleMessage stores the result and dispatches by method name
 * to the success, verify-code or failure handler. Those handlers update AppleJuice state, persist
 * user info, notify AJAuthService's delegate and start the platform connection through
 * AJTconndService.
 */
package com.welvaRen.network;

import android.telephony.TelephonyManager;

import com.welvaRen.AJConfig;
import com.welvaRen.AJDynamicConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.AppleJuice.AJAuthState;
import com.welvaRen.api.AJAuthService;
import com.welvaRen.common.AJBasicInfo;
import com.welvaRen.db.AJSQLLite;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJMethodUtils;

import java.util.HashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginSimpleInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.util;

public class AJWLogin {
	/**
	 * Replaced, not reused, whenever InitHelp runs, so any pending request on the old instance is
	 * cancelled first.
	 */
	private AJWLoginHelp m_wLoginHelp;//登录sdk
	/**
	 * Set true once a login request has been issued, and false again by the success and failure
	 * handlers.
	 */
	private boolean m_isOpen = false;	
	private static AJWLogin m_instance;
	/**
	 * Read on success to decide whether the returned password signature replaces the stored
	 * m_TGTGT.
	 */
	private AJAuthType m_authType;//用户的登录方式
	/**
	 * Receives verify-code picture refresh results; null is allowed and then those results are
	 * dropped.
	 */
	private IRefreshVerifyCode m_delegate;
	/**
	 * Name of the timing started by the current request; HandleMessage ends it when any result
	 * arrives.
	 */
	private String m_logType;
	
	/**
	 * Kept in fields because the handlers are invoked by name without arguments and read the
	 * result from here.
	 */
	private WUserSigInfo m_wUserSigInfo;//wlogin返回的结果
	/**
	 * Per-sub-app tickets from the sub-app callbacks; null when no sub app ids were requested.
	 */
	private byte m_st[][];
	private enum AJAuthType{
		NormalAccount, //正常号码登陆
		EmailAccount,  //邮箱登录
		AutoSave,      //自动登录
	};
	
	private AJWLogin(){
		this.InitHelp();
	}
	
	/**
	 * Cancels any previous helper, clears the cached web signature and builds a fresh helper with
	 * the client version, the device id when one is available, and a 30000 timeout.
	 */
	private void InitHelp(){
		if(m_wLoginHelp != null){
			m_wLoginHelp.CancelRequest();
			m_wLoginHelp = null;
		}
		AppleJuice.GetInstance().m_stWebSig = null;
		m_wLoginHelp = new AJWLoginHelp();
		m_wLoginHelp.SetAppClientVersion(this.GetVersion());
		TelephonyManager tm = (TelephonyManager) AppleJuice.GetInstance().GetContext().getSystemService("phone");
		String deviceId = tm.getDeviceId();
		if(deviceId != null){
			m_wLoginHelp.SetIMEI(deviceId.getBytes());
		}
		m_wLoginHelp.SetTimeOut(30000);
	}
	
	/**
	 * Lazily created on first call; all later calls share the same helper and login state.
	 */
	public static AJWLogin GetInstance(){
		if(m_instance == null){
			m_instance = new AJWLogin();
		}
		return m_instance;
	}
	
	public void Logout(){
		InitHelp();
	}
	
	/**
	 * The new picture arrives later through OnRefreshPictureData and is forwarded to m_delegate.
	 */
	public void RefreshImage(){
		m_wLoginHelp.RefreshPictureData(AppleJuice.GetInstance().m_account, 0);
	}
	
	public void SetInterface(IRefreshVerifyCode delegate){
		m_delegate = delegate;
	}
	
	public boolean IsOpen(){
		return m_isOpen;
	}
	
	public void SetOpen(boolean isOpen){
		m_isOpen = isOpen;
	}

	public void AuthWithAccount(long uin, String password){
		AJLog.i("AJWLogin", "AuthWithAccount");
		m_authType = AJAuthType.NormalAccount;
		AppleJuice.GetInstance().m_Uin = uin;
		// The account string is the decimal form of uin, e.g. uin 12345 gives "12345".
		AppleJuice.GetInstance().m_account = (new StringBuilder(String.valueOf(uin))).toString().trim();
		m_logType = "MconnAccountTime";
		AJBasicInfo.GetInstance().StartTiming(m_logType);
		WUserSigInfo wUserSigInfo = new WUserSigInfo();
		this.AuthWithAccount(password, wUserSigInfo);
	}
	
	//使用邮箱登录
	public void AuthWithEmailAccount(String account, String password){
		AJLog.i("AJWLogin", "AuthWithEmailAccount");
		m_authType = AJAuthType.EmailAccount;
		// The numeric id is unknown for email logins; HandleAuthSuccess fills m_Uin from the SDK's
		// basic user info.
		AppleJuice.GetInstance().m_Uin = 0;
		AppleJuice.GetInstance().m_account = account;
		m_logType = "MconnEmailAccountTime";
		AJBasicInfo.GetInstance().StartTiming(m_logType);
		WUserSigInfo wUserSigInfo = new WUserSigInfo();
		this.AuthWithAccount(password, wUserSigInfo);
	}
	
	public void AuthWithSavedInfo(){
		AJLog.i("AJWLogin", "AuthWithSavedInfo");
		// Leaves m_account and m_logType as they are, so the request uses the account already on
		// AppleJuice.
		m_authType = AJAuthType.AutoSave;
		WUserSigInfo wUserSigInfo = new WUserSigInfo();
		// Reuses the stored password signature in place of a password, so an empty password is
		// passed below.
		wUserSigInfo._userPasswdSig = AppleJuice.GetInstance().m_TGTGT;
		this.AuthWithAccount("", wUserSigInfo);
	}
	
	public void AuthWithVerifyCode(byte[] verifyCode){
		AJLog.i("AJWLogin", "AuthWithVerifyCode");
		m_logType = "MconnVerifyCodeTime";
		AJBasicInfo.GetInstance().StartTiming(m_logType);
		WUserSigInfo uWUserSigInfo = new WUserSigInfo();
		// The SDK overload is chosen by whether sub app ids exist; the matching callback overload
		// then reports the result.
		if (AppleJuice.GetInstance().m_subAppId == null) {
			m_wLoginHelp.CheckPictureAndGetSt(AppleJuice.GetInstance().m_account, verifyCode, uWUserSigInfo, 0);
		} else {
			byte[][] a_st = new byte[AppleJuice.GetInstance().m_subAppId.length][];
			m_wLoginHelp.CheckPictureAndGetSt(AppleJuice.GetInstance().m_account, verifyCode, uWUserSigInfo, a_st, 0);
		}
	}
	
	/**
	 * Shared by every login path; the caller must already have set m_account and any signature in
	 * wUserSigInfo.
	 */
	private void AuthWithAccount(String password, WUserSigInfo wUserSigInfo){
		// Only a first login from the none state counts as authoring; any other state is treated
		// as reauthoring, which changes how failure and cancel roll the state back.
		if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateNone){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateAuthoring);
		}else{
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateReauthoring);
		}
		// The SDK decides whether a password round trip is needed; otherwise tickets are fetched
		// without the password.
		if (m_wLoginHelp.IsNeedLoginWithPasswd(
				AppleJuice.GetInstance().m_account, AppleJuice.PLATFORM_APPID)) {
			if (AppleJuice.GetInstance().m_subAppId == null) {
				m_wLoginHelp.GetStWithPasswd(
						AppleJuice.GetInstance().m_account,
						AppleJuice.GetInstance().m_appId,
						password,
						wUserSigInfo, 0);
			} else {
				// One slot per sub app id; the filled tickets come back as st in the sub-app
				// callback.
				byte[][] a_st = new byte[AppleJuice.GetInstance().m_subAppId.length][];
				m_wLoginHelp.GetStWithPasswd(
						AppleJuice.GetInstance().m_account,
						AppleJuice.GetInstance().m_appId,
						AppleJuice.GetInstance().m_subAppId,
						password, wUserSigInfo, a_st, 0);
			}
		} else {
			if (AppleJuice.GetInstance().m_subAppId == null) {
				// The same m_appId is passed as both source and destination app id.
				m_wLoginHelp.GetStWithoutPasswd(
						AppleJuice.GetInstance().m_account,
						AppleJuice.GetInstance().m_appId,
						AppleJuice.GetInstance().m_appId,
						wUserSigInfo, 0);
			} else {
				byte[][] a_st = new byte[AppleJuice.GetInstance().m_subAppId.length][];
				m_wLoginHelp.GetStWithoutPasswd(
						AppleJuice.GetInstance().m_account,
						AppleJuice.GetInstance().m_appId,
						AppleJuice.GetInstance().m_appId,
						AppleJuice.GetInstance().m_subAppId, wUserSigInfo, a_st,
						0);
			}
		}
		m_isOpen = true;
	}
	
	/**
	 * Used when the user abandons authorization. It clears the account, tells the service
	 * delegate, and rolls the state back: authoring returns to none and reauthoring becomes
	 * expired.
	 */
	public void HandleAuthCancelled(){
		AJLog.i("AJWLogin", "HandleAuthCancelled");
		m_wLoginHelp.CancelRequest();
		this.InitHelp();
		AppleJuice.GetInstance().m_Uin = 0;
		AppleJuice.GetInstance().m_account = null;
		AppleJuice.GetInstance().HasAuthView(false);
		AppleJuice.GetInstance().m_launchUI = false;
		if(AJAuthService.GetDelegate() != null){
			AJAuthService.GetDelegate().AuthServiceCancelled();
		}
		if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateAuthoring){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateNone);
		}else if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateReauthoring){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateExpired);
		}
		// Drops queued requests, passing a fixed code instead of an SDK error code.
		AJTconndService.GetInstance().RemoveAllCacheRequests(8388608, false);
	}
	
	/**
	 * Unlike HandleAuthCancelled, keeps the account and the delegate untouched and only resets the
	 * helper and state, reshowing the login view when an auth view exists.
	 */
	public void HandleLoginCancelled(){
		AJLog.i("AJWLogin", "HandleLoginCancelled");
		m_wLoginHelp.CancelRequest();
		this.InitHelp();
		if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateAuthoring){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateNone);
		}else if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateReauthoring){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateExpired);
		}
		if(AppleJuice.GetInstance().HasAuthView()){
			AppleJuice.GetInstance().ShowLoginView();
		}
	}
	
	/**
	 * Called from every SDK result callback; a picture-refresh result (ret 2) never reaches here.
	 */
	private void HandleMessage(WUserSigInfo wUserSigInfo, byte[][] st, int errorCode){
		if(m_logType != null){
			AJBasicInfo.GetInstance().EndTiming(m_logType);
		}
		m_wUserSigInfo = wUserSigInfo;
		m_st = st;
		if (errorCode == util.S_SUCCESS) {
			AJMethodUtils.performSelector(this, "HandleAuthSuccess");
		} else if (errorCode == util.S_GET_IMAGE) {
			AJMethodUtils.performSelector(this, "HandleAuthVerifyCode");
		} else {
			AJMethodUtils.performSelector(this, "HandleAuthFailed", Integer.valueOf(errorCode));
		}
	}
	
	/**
	 * Reads the numeric uin from the SDK because email logins do not know it beforehand.
	 */
	private void HandleAuthSuccess(){
		AJLog.i("AJWLogin", "HandleAuthSuccess");
		AJBasicInfo.GetInstance().EndTiming("MconnTotalTime");
		m_isOpen = false;
		WloginSimpleInfo info = new WloginSimpleInfo(0, new byte[0], new byte[0], new byte[0], new byte[0]);
		m_wLoginHelp.GetBasicUserInfo(AppleJuice.GetInstance().m_account, info);
		AppleJuice.GetInstance().m_Uin = info._uin;
		// Saved logins keep their existing TGTGT; the other paths store the newly issued password
		// signature.
		if(m_authType != AJAuthType.AutoSave && m_wUserSigInfo != null){
			AppleJuice.GetInstance().m_TGTGT = m_wUserSigInfo._userPasswdSig;
		}
		// Runs after m_Uin and m_TGTGT have been updated above.
		AJSQLLite.SaveUserInfo();
		AJAuthPackInterface.SetSigInfo(0, m_wUserSigInfo._userStSig);
		// Only a first login reports success to the delegate and caches the web signature; a
		// reauthorization skips both.
		if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateAuthoring){
			if(AJAuthService.GetDelegate() != null){
				HashMap<String, Object> authInfo = new HashMap<String, Object>();
				if(AppleJuice.GetInstance().m_subAppId != null 
						&& AppleJuice.GetInstance().m_subAppId.length > 0){
					// With sub apps, only the first sub app id and its ticket m_st[0] are
					// reported.
					authInfo.put("appID", AppleJuice.GetInstance().m_subAppId[0]);
					// m_keyType is a bit mask: bit 0 adds stSig, bit 1 lsKey and bit 2 stWebSig.
					// For example, 5 (binary 101) with sub apps adds stSig and stWebSig but not
					// lsKey.
					if(((AppleJuice.GetInstance().m_keyType) & 0x1) == 0x1){
						if(m_st != null && m_st.length > 0){
							authInfo.put("stSig", m_st[0]);
						}
					}
				}else{
					authInfo.put("appID", AppleJuice.GetInstance().m_appId);
				}
				authInfo.put("nickName", new String(info._nick));
				if((((AppleJuice.GetInstance().m_keyType) >> 1) & 0x1) == 0x1){
					authInfo.put("lsKey", m_wUserSigInfo._lsKey);
				}
				if((((AppleJuice.GetInstance().m_keyType) >> 2) & 0x1) == 0x1){
					authInfo.put("stWebSig", m_wUserSigInfo._userStWebSig);
				}
				AJAuthService.GetDelegate().AuthServiceSuccess(AppleJuice.GetInstance().m_Uin, authInfo);
			}
			AppleJuice.GetInstance().m_stWebSig = m_wUserSigInfo._userStWebSig;
		}
		// Must be computed before the state is set to authorized below, otherwise it would always
		// be false.
		boolean hasUI = (AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateAuthoring);
		if(hasUI){
			AppleJuice.GetInstance().HideCurrentView();
		}
		AppleJuice.GetInstance().HasAuthView(hasUI && AppleJuice.GetInstance().m_launchUI);
		AJTconndService.GetInstance().LoginPlatform(AJDynamicConfig.GetInstance().GetLoginHost(), AJDynamicConfig.GetInstance().GetLoginPort(), hasUI && AppleJuice.GetInstance().m_launchUI, hasUI && AppleJuice.GetInstance().m_showTips);
		AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateAuthorized);
		m_isOpen = false;
	}
	
	/**
	 * Codes 1, 5 and 32 show the account or password message and -1000 shows the network message;
	 * every other code shows the generic one.
	 */
	private void HandleAuthFailed(Integer errorCode){
		AJLog.i("AJWLogin", "HandleAuthFailed errorCode = " + errorCode);
		AJBasicInfo.GetInstance().SetMconnError(errorCode);
		AJBasicInfo.GetInstance().EndLog();
		// Clears the SDK's stored login data for the account on every failure.
		m_wLoginHelp.ClearUserLoginData(AppleJuice.GetInstance().m_account);
		m_isOpen = false;
		if (errorCode.intValue() == 1
				|| errorCode.intValue() == 5
				|| errorCode.intValue() == 32) {
			AJMethodUtils.performSelector(AppleJuice.GetInstance(), "ShowToastTips", "您的帐号或密码有误，请重新输入");
		} else {
			if(errorCode.intValue() == -1000){
				AJMethodUtils.performSelector(AppleJuice.GetInstance(), "ShowToastTips", "您的网络状况不稳定，请重试");
			} else {
				AJMethodUtils.performSelector(AppleJuice.GetInstance(), "ShowToastTips", "未知错误");
			}
		}
		AppleJuice.GetInstance().m_authAuth = false;
		if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateAuthoring){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateNone);
		}else if(AppleJuice.GetInstance().GetAuthState() == AJAuthState.AJAuthStateReauthoring){
			AppleJuice.GetInstance().SetAuthState(AJAuthState.AJAuthStateExpired);
		}
		// With a login view the user can retry; without one, queued requests are dropped using
		// this error code.
		if(AppleJuice.GetInstance().HasAuthView()){
			AppleJuice.GetInstance().ShowLoginView();
		}else{
			AJTconndService.GetInstance().RemoveAllCacheRequests(errorCode.intValue(), false);
		}
	}
	
	/**
	 * The user's answer to this picture is later submitted through AuthWithVerifyCode.
	 */
	private void HandleAuthVerifyCode(){
		byte[] imageData = m_wLoginHelp.GetPictureData(AppleJuice.GetInstance().m_account);
		AppleJuice.GetInstance().ShowLoginCheckView(imageData);
	}
	
	//把版本号中的点换成0，再按十六进制解析
	private int GetVersion(){
		String version = AJConfig.GetInstance().GetVersion().replace(".", "0");
		String hex = "0x" + version;
		int version2 = 0;
		try{
			version2 = Integer.decode(hex);
		}catch(Exception e){
			AJLog.e("AJWLogin", "GetVersion: " + e);
		}
		return version2;
	}
	
	/**
	 * Routes each SDK callback to HandleMessage or to m_delegate; every ticket overload passes
	 * null st when there are no sub apps.
	 */
	private class AJWLoginHelp extends WtloginHelper{

		@Override
		public void OnException(Exception e) {
			AJLog.e("AJWLogin", String.valueOf(e));
		}

		//当application层调用getStWithPasswd方法后，SDK的内部调用该方法将结果返回回来。有子appid的情况
		@Override
		public void OnGetStWithPasswd(String userAccount, long appId, long[] subAppIds,
				String userPasswd, WUserSigInfo userSigInfo, byte[][] st, int ret) {
			AJLog.d("AJWLogin", "OnGetStWithPasswd: has sub app");
			HandleMessage(userSigInfo, st, ret);
		}

		//当application调用getStWithPasswd方法后，SDK的内部调用该方法将结果返回回来。没有子appid的情况
		@Override
		public void OnGetStWithPasswd(String userAccount, long appId, String userPasswd,
				WUserSigInfo userSigInfo, int ret) {
			AJLog.d("AJWLogin", "OnGetStWithPasswd: has not sub app");
			HandleMessage(userSigInfo, null, ret);
		}

		//当application调用GetStWithoutPasswd方法后，SDK的内部调用该方法将结果返回回来。有子appid的情况
		@Override
		public void OnGetStWithoutPasswd(String userAccount, long srcAppId, long dstAppId,
				long[] dstSubAppIds, WUserSigInfo userSigInfo, byte[][] st, int ret) {
			AJLog.d("AJWLogin", "OnGetStWithoutPasswd: has sub app");
			HandleMessage(userSigInfo, st, ret);
		}

		//当application调用GetStWithoutPasswd方法后，SDK的内部调用该方法将结果返回回来。没有子appid的情况
		@Override
		public void OnGetStWithoutPasswd(String userAccount, long srcAppId, long dstAppId,
				WUserSigInfo userSigInfo, int ret) {
			AJLog.d("AJWLogin", "OnGetStWithoutPasswd: has not sub app");
			HandleMessage(userSigInfo, null, ret);
		}

		//验证码校验的结果。返回2时通知界面刷新验证码，其它结果按登录结果处理。有子appid的情况
		@Override
		public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput,
				WUserSigInfo userSigInfo, byte[][] st, int ret) {
			AJLog.d("AJWLogin", "OnCheckPictureAndGetSt: has sub app");
			if (ret == 2) {
				if (m_delegate != null) {
					m_delegate.Refresh();
				}
			} else {
				HandleMessage(userSigInfo, st, ret);
			}
		}

		/**
		 * Same handling as the sub-app overload above, but there are no tickets, so st is null.
		 */
		@Override
		public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput,
				WUserSigInfo userSigInfo, int ret) {
			AJLog.d("AJWLogin", "OnCheckPictureAndGetSt: has not sub app");
			if (ret == 2) {
				if (m_delegate != null) {
					m_delegate.Refresh();
				}
			} else {
				HandleMessage(userSigInfo, null, ret);
			}
		}

		//应用层调用RefreshPictureData方法后，由SDK内部调用此方法。返回值为0时，pictureData即验证图片数据有效
		@Override
		public void OnRefreshPictureData(String userAccount, byte[] pictureData, int ret) {
			AJLog.d("AJWLogin", "OnRefreshPictureData");
			if(m_delegate != null){
				if(ret == 0){
					m_delegate.RefreshSuccess(pictureData);
				}else{
					m_delegate.RefreshFailed();
				}
			}
		}
		
	}

}
