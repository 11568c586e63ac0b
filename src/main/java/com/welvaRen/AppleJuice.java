/*
 * Acts as the entry point of an SDK embedded in a host app: a lazily created singleton holds the
 * host context, the delegate callback, login credentials and the auth and login states, which
 * other code reads and writes through public fields and setters. Initialized must run first
 * because it stores the context that every screen launch and toast uses. LaunchMainViewWithOption
 * routes each request by state: it starts authentication, re-authentication or a platform login
 * when needed, and opens the requested screen only once connected. The three blog options first
 * pass through a server check of the user's blog status. Logout and ApplicationBecameInactive
 * reset the auth state so the next launch starts authentication again.
 */
package com.welvaRen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.welvaRen.api.AJAuthService;
import com.welvaRen.api.AJMicroblogService;
import com.welvaRen.api.IAppleJuiceCallBack;
import com.welvaRen.application.AJApplicationList;
import com.welvaRen.blog.AJBlogEditShare;
import com.welvaRen.blog.AJBlogImagePreview;
import com.welvaRen.blog.AJBlogNoEditShare;
import com.welvaRen.common.AJInstallLog;
import com.welvaRen.common.AJMyGameList;
import com.welvaRen.common.AJOperationalLog;
import com.welvaRen.common.AJUserFriendList;
import com.welvaRen.db.AJSQLLite;
import com.welvaRen.invitating.AJInvitateContactPeople;
import com.welvaRen.invitating.AJInvitateFriends;
import com.welvaRen.network.AJErrorNo;
import com.welvaRen.network.AJLogConnService;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.AJWLogin;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIgamePlusAddTwitterAtteRes;
import com.welvaRen.network.protocol.TIgamePlusGetTwitterStatusRes;
import com.welvaRen.network.requests.AJBlogRequest;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJMethodUtils;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJAdBanner;
import com.welvaRen.ui.AJCenterActivity;
import com.welvaRen.ui.AJHomePage;
import com.welvaRen.ui.AJHonorActivity;
import com.welvaRen.ui.AJRankActivity;
import com.welvaRen.ui.common.AJActivity;
import com.welvaRen.ui.common.AJImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppleJuice {

	/**
	 * Screens that LaunchMainViewWithOption can open. AJBlogEditShare, AJBlogNoEditShare and
	 * AJBlogListen are routed through checkBlogUserStatus and HandleBlogUserStatus, not through
	 * LanuchMainViewWithOption. AJActivityCenter can skip login entirely when the user config says
	 * no login is needed.
	 */
	public enum AJLaunchRootViewOption {
		AJMainView, AJMainViewAndHonor, AJMainViewAndInvite, AJMainViewAndRank, AJHonorView, AJRankView, AJInviteView, AJInviteContactView, AJBlogEditShare, AJBlogNoEditShare, AJBlogListen, AJMoreApp,
		AJActivityCenter
	};

	/**
	 * LaunchMainViewWithOption treats None as "show the auth view" and Expired as "re-authenticate
	 * with saved info". Any other value falls through to the login-state checks. Logout and
	 * ApplicationBecameInactive both set it back to None.
	 */
	public enum AJAuthState {
		AJAuthStateNone, AJAuthStateAuthoring, AJAuthStateExpired, AJAuthStateReauthoring, AJAuthStateAuthorized
	};

	/**
	 * In LaunchMainViewWithOption, None triggers a platform login, Connecting shows the wait
	 * screen, and only Connected opens the requested screen.
	 */
	public enum AJLoginState {
		AJLoginStateNone, AJLoginStateConnecting, AJLoginStateConnected
	};

	public enum AJBlogStatus {
		AJBlogCheck
	};

	public static long PLATFORM_APPID = 2104321L;
	public long m_appId = 0L;
	public long[] m_subAppId = null;
	public int m_keyType = 0;
	/**
	 * Stays -1 until the first blog-status response arrives, then holds that response's iStatus.
	 * Only the value 1 lets the blog share screens open or the listen request be sent.
	 */
	private int m_blogUserStatus = -1;

	public long m_gameID = 0L;
	public String m_gameName = null;

	/**
	 * Set true by ShowLoginView. Cleared whenever a requested screen is started, a blog action
	 * succeeds, the user logs out or the app becomes inactive.
	 */
	public boolean m_hasAuthView = false;
	/* show tips flag */
	public boolean m_showTips = true;

	/**
	 * m_TGTGT together with m_account decides CanAutoAuth. Logout clears both.
	 */
	public byte[] m_TGTGT = null;
	public byte[] m_stWebSig = null;
	public String m_account = null;
	public long m_Uin = 0L;
	public String m_userName = null;
	public String m_userHeadURL = null;
	public boolean m_authAuth = true;
	public boolean m_savePassword = true;

	/**
	 * Set true by LaunchMainViewWithOption before any auth or login step, marking a screen launch
	 * as pending. It is cleared once a screen has been started or a listen request has succeeded.
	 */
	public boolean m_launchUI = false;

	/**
	 * Set by Initialized. Every start below adds FLAG_ACTIVITY_NEW_TASK, so startActivity works
	 * even when this context is not an Activity.
	 */
	public Context m_context = null;
	public boolean m_isMainViewDisplaying = false;
	public boolean m_firstLaunchView = true;
	private IAppleJuiceCallBack m_delegate = null;
	public AJLaunchRootViewOption m_launchOption = AJLaunchRootViewOption.AJMainView;
	private AJAuthState m_authState = AJAuthState.AJAuthStateNone;
	private AJLoginState m_loginState = AJLoginState.AJLoginStateNone;

	private AJBlogStatus m_blogStatus;

	static private AppleJuice sInstance = null;

	/**
	 * Shared across instances. It is created by the first lauchBanner call, and each banner
	 * created there is added to it.
	 */
	public static ArrayList<AJAdBanner> m_bannerArray;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AppleJuice GetInstance() {
		if (sInstance == null) {
			sInstance = new AppleJuice();
		}
		return sInstance;
	}

	/**
	 * Stores the context before creating the helpers. It derives the host's resource class name
	 * from the package, so com.example.game becomes com.example.game.R. System.loadLibrary throws
	 * UnsatisfiedLinkError if the native "AppleJuice" library is missing. Finally it starts the
	 * log service and sends the install report.
	 */
	public static void Initialized(Context context) {
		AppleJuice.GetInstance().m_context = context;

		AJGlobalInfo.game_R_className = context.getPackageName() + ".R";
		System.loadLibrary("AppleJuice");
		AJMethodUtils.GetInstance();
		AJUserConfig.getInstance();
		AJConfig.GetInstance();
		AJDynamicConfig.GetInstance();
		AJImageTools.InitSavePaths();
		
		AJLogConnService.GetInstance().StartService();
		
		new AJInstallLog().reportLog();
		
	}

	public Context GetContext() {
		return m_context;
	}

	public void SetDelegate(IAppleJuiceCallBack delegate) {
		m_delegate = delegate;
	}

	public IAppleJuiceCallBack GetDelegate() {
		return m_delegate;
	}

	public void SetLoginState(AJLoginState state) {
		m_loginState = state;
	}

	public void SetAuthState(AJAuthState state) {
		m_authState = state;
	}

	public void SetBlogState(AJBlogStatus state) {
		m_blogStatus = state;
	}

	public AJLoginState GetLoginState() {
		return m_loginState;
	}

	public AJAuthState GetAuthState() {
		return m_authState;
	}

	public AJBlogStatus GetBlogStatus() {
		return m_blogStatus;
	}

	public boolean HasAuthView() {
		return m_hasAuthView;
	}

	public void HasAuthView(boolean hasAuthView) {
		m_hasAuthView = hasAuthView;
	}

	/**
	 * True only when both the account and the TGTGT bytes are non-null, so it is always false
	 * right after Logout.
	 */
	public boolean CanAutoAuth() {
		return m_account != null && m_TGTGT != null;
	}

	/**
	 * Uses the stored context, so Initialized must have run first.
	 */
	public void ShowToastTips(String text) {
		Toast toast = Toast.makeText(m_context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Raises the display flag before notifying the delegate, so a delegate reading
	 * m_isMainViewDisplaying already sees true. Without a delegate, only the flag changes.
	 */
	public void ActivityWillAppear() {
		m_isMainViewDisplaying = true;
		if (m_delegate != null) {
			m_delegate.AppleJuiceActivityWillAppear();
		}
	}

	public void ActivityWillDisappear() {
		m_isMainViewDisplaying = false;
		if (m_delegate != null) {
			m_delegate.AppleJuiceActivityWillDisappear();
		}
	}

	/**
	 * If the verification screen is already on top, a repeat call means the code entered was
	 * rejected. In that case it shows the retry toast and stops that screen's loading instead of
	 * opening a second one. Otherwise it finishes whatever screen is current and opens the check
	 * screen with the image URL under "IMAGEURL".
	 */
	public void ShowLoginCheckView(String url) {
		if (AJGlobalInfo.currentActivity != null
				&& AJGlobalInfo.currentActivity.getClass() == AJLoginCheck.class) {
			this.ShowToastTips("输入验证码有误，请重试");
			((AJLoginCheck) AJGlobalInfo.currentActivity).closeLoading();
		} else {
			Intent intent = new Intent();
			intent.putExtra("IMAGEURL", url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(m_context, AJLoginCheck.class);
			if (AJGlobalInfo.currentActivity != null) {
				AJGlobalInfo.currentActivity.finish();
			}
			m_context.startActivity(intent);
		}
	}

	/**
	 * Same flow as the URL variant, but passes the raw image bytes under "IMAGEBYTE".
	 */
	public void ShowLoginCheckView(byte[] bmByte) {
		if (AJGlobalInfo.currentActivity != null
				&& AJGlobalInfo.currentActivity.getClass() == AJLoginCheck.class) {
			this.ShowToastTips("输入验证码有误，请重试");
			((AJLoginCheck) AJGlobalInfo.currentActivity).closeLoading();
		} else {
			Intent intent = new Intent();
			intent.putExtra("IMAGEBYTE", bmByte);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(m_context, AJLoginCheck.class);
			if (AJGlobalInfo.currentActivity != null) {
				AJGlobalInfo.currentActivity.finish();
			}
			m_context.startActivity(intent);
		}
	}

	/**
	 * When the login screen is already showing, it only hides that screen's loading view.
	 * Otherwise it closes any login-flow screen, marks the auth view as shown and starts the login
	 * activity.
	 */
	public void ShowLoginView() {
		if (AJGlobalInfo.currentActivity != null
				&& AJGlobalInfo.currentActivity.getClass() == AJLogin.class) {
			((AJLogin) AJGlobalInfo.currentActivity).HideLoadingView();
		} else {
			HideCurrentView();
			GetInstance().HasAuthView(true);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(m_context, AJLogin.class);
			m_context.startActivity(intent);
		}
	}

	public void ShowLoadingWaitView() {
		Intent intent = new Intent();
		intent.setClass(m_context, AJAutoLogin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_context.startActivity(intent);
	}

	/**
	 * Opens the same auto-login activity as ShowLoadingWaitView. The only difference is the extra
	 * "showTextFlag" set to 1.
	 */
	public void ShowLoadingBlogCheckView() {
		Intent intent = new Intent();
		intent.putExtra("showTextFlag", 1);
		intent.setClass(m_context, AJAutoLogin.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_context.startActivity(intent);
	}

	/**
	 * Finishes only the login, auto-login and verification screens; any other current activity
	 * stays open. It clears the global reference so later class checks do not match a finished
	 * activity.
	 */
	public void HideCurrentView() {
		if (AJGlobalInfo.currentActivity != null) {
			final Class<?> cls = AJGlobalInfo.currentActivity.getClass();
			if (cls == AJLogin.class || cls == AJAutoLogin.class
					|| cls == AJLoginCheck.class) {
				AJLog.d("AppleJuice", "HideCurrentView: " + cls.toString());
				AJGlobalInfo.currentActivity.finish();
				AJGlobalInfo.currentActivity = null;
			}
		}
	}

	public void RemoveAllCache() {

	}

	/**
	 * blogType 0 fills the edit-share fields and 1 fills the no-edit fields. Both set the shared
	 * screenshot bitmap, and any other type leaves everything unchanged.
	 */
	public void setBlogValue(int blogType, Bitmap blogBitmap, String blogContent,
			String blogMessage) {

		if (blogType == 0) {
			AJBlogImagePreview.m_screenShotBitmap = blogBitmap;
			AJBlogEditShare.m_blogContent = blogContent;
			AJBlogEditShare.m_blogMessage = blogMessage;
		} else if (blogType == 1) {
			AJBlogImagePreview.m_screenShotBitmap = blogBitmap;
			AJBlogNoEditShare.m_blogContent = blogContent;
			AJBlogNoEditShare.m_blogMessage = blogMessage;
		}

	}

	/**
	 * The activity-center shortcut opens that screen at once and skips every auth and login check.
	 * On every other path, exactly one auth or login step runs, chosen in priority order: auth
	 * state first, then login state. For example, with auth Authorized and login None, it checks
	 * the network and calls LoginPlatform. The screen itself opens here only if the login state is
	 * already Connected.
	 */
	public void LaunchMainViewWithOption(AJLaunchRootViewOption launchOption) {
		if (launchOption == AJLaunchRootViewOption.AJActivityCenter
				&& !AJUserConfig.getInstance().isActNeedLogin()) {
			GetInstance().m_launchUI = true;
			m_launchOption = launchOption;
			LanuchMainViewWithOption();
		} else {
			AJActivity.setCanShowGameManager(false);
			if (m_authState == AJAuthState.AJAuthStateNone) {
				AJAuthService.LaunchAuthView(0L, GetInstance().m_keyType);
			} else if (m_authState == AJAuthState.AJAuthStateExpired) {
				AJWLogin.GetInstance().AuthWithSavedInfo();
			} else if (m_loginState == AJLoginState.AJLoginStateNone) {
				// 登录前应该判断网络的情况
				if (!AJTools.IsNetworkAvailable()
						&& GetInstance().m_context != null) {
					AJTools.makeText(GetInstance().m_context, "您的网络状况不稳定，请检查",
							Toast.LENGTH_SHORT).show();
					return;
				}
				AJTconndService.GetInstance().LoginPlatform(
						AJDynamicConfig.GetInstance().GetLoginHost(),
						AJDynamicConfig.GetInstance().GetLoginPort(), true,
						false);
			} else if (m_loginState == AJLoginState.AJLoginStateConnecting) {
				ShowLoadingWaitView();
				AJTconndService.GetInstance().SetShowUI(true);
			}

			// Recorded after any auth or login step has been started, so the requested option is
			// kept even when no screen opens in this call.
			GetInstance().m_launchUI = true;
			m_launchOption = launchOption;
			if (m_loginState == AJLoginState.AJLoginStateConnected) {
				if (m_launchOption == AJLaunchRootViewOption.AJBlogEditShare
						|| m_launchOption == AJLaunchRootViewOption.AJBlogNoEditShare
						|| m_launchOption == AJLaunchRootViewOption.AJBlogListen) {
					checkBlogUserStatus();
				} else
					LanuchMainViewWithOption();

			}

		}
	}
	
	/**
	 * Tags the banner with its location id so closeBanner can find it later. The long is autoboxed
	 * to a Long for setTag.
	 */
	public View lauchBanner(Context context ,Activity act,int width ,int height ,long id,long gameID,long dwLoc) {
		
		if (m_bannerArray == null ) {
			m_bannerArray = new ArrayList<AJAdBanner>();
		}
		AJAdBanner aJAdBanner =  new AJAdBanner(context, act, width, height, id, gameID ,dwLoc);
		aJAdBanner.setTag(dwLoc);
		m_bannerArray.add(aJAdBanner);
		return aJAdBanner;
	}
	
	public void closeBanner(long dwLoc) {
		if (m_bannerArray == null || m_bannerArray.size() == 0) {
			return;
		}
		
		for (int i = 0; i < m_bannerArray.size(); i++) {
			// The tag is always the Long set in lauchBanner; after the cast, == unboxes it and
			// compares the numeric values. Only the first banner with a matching location is
			// closed, and it stays in the list.
			if ((Long) m_bannerArray.get(i).getTag() == dwLoc) {
				m_bannerArray.get(i).closeBanner();
				break;
			}
		}
		
	}

	/**
	 * Maps the stored option to a target activity and its extras. "singlePage" marks a screen
	 * opened on its own, "WithHomePage" marks the variants that also include the home page, and
	 * AJMainView gets "request". After the start, the launch is logged and both pending flags are
	 * cleared. m_firstLaunchView is set true on every call.
	 */
	private void LanuchMainViewWithOption() {

		m_firstLaunchView = true;

		Intent intent = new Intent();
		if (m_launchOption == AJLaunchRootViewOption.AJMainView) {
			intent.setClass(m_context, AJHomePage.class);
			intent.putExtra("request", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJRankView) {
			intent.setClass(m_context, AJRankActivity.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("appName", GetInstance().m_gameName);
			intent.putExtra("singlePage", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJHonorView) {
			intent.setClass(m_context, AJHonorActivity.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("singlePage", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJInviteView) {
			intent.setClass(m_context, AJInvitateFriends.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("singlePage", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJInviteContactView) {
			intent.setClass(m_context, AJInvitateContactPeople.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("singlePage", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJMainViewAndRank) {
			intent.setClass(m_context, AJRankActivity.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("WithHomePage", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJMainViewAndHonor) {
			intent.setClass(m_context, AJHonorActivity.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("WithHomePage", true);
		} else if (m_launchOption == AJLaunchRootViewOption.AJMainViewAndInvite) {
			intent.setClass(m_context, AJInvitateFriends.class);
			intent.putExtra("appID", GetInstance().m_gameID);
			intent.putExtra("WithHomePage", true);
		}
		else if (m_launchOption == AJLaunchRootViewOption.AJActivityCenter) {
			intent.setClass(m_context, AJCenterActivity.class);
		} else if (m_launchOption == AJLaunchRootViewOption.AJMoreApp) {
			intent.setClass(m_context, AJApplicationList.class);
			intent.putExtra("singlePage", true);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m_context.startActivity(intent);
		AJOperationalLog.RecordLog(m_launchOption);
		m_hasAuthView = false;
		m_launchUI = false;
	}

	/**
	 * Clears the pending flags before the request, since the outcome is decided only in the
	 * callback. It then closes any login screen and shows the loading screen with the blog-check
	 * text flag while the status request for m_Uin is in flight.
	 */
	private void checkBlogUserStatus() {

		m_hasAuthView = false;
		m_launchUI = false;
		GetInstance().HideCurrentView();
		GetInstance().SetBlogState(AJBlogStatus.AJBlogCheck);
		GetInstance().ShowLoadingBlogCheckView();

		AJBlogRequest.RequestTwitterStatusReq(GetInstance().m_Uin,
				new IRequestCallBack() {

					@Override
					public void RequestFinished(
							HashMap<String, Object> retMap) {
						HandleBlogUserStatus(retMap);

					}

				});

	}

	/**
	 * ProccessRetMap fills rsp and returns a code. Any nonzero code goes to RequestFailed as an
	 * error toast, and the saved status is left unchanged. On success, a status other than 1
	 * blocks all three blog options with the same toast.
	 */
	private void HandleBlogUserStatus(HashMap<String, Object> retMap) {
		GetInstance().HideCurrentView();
		TIgamePlusGetTwitterStatusRes rsp = new TIgamePlusGetTwitterStatusRes();
		int retCode = AJNetworkUtils.ProccessRetMap(retMap, rsp);
		if (retCode != 0) {
			RequestFailed(retCode);
		} else {
			GetInstance().HideCurrentView();

			m_blogUserStatus = rsp.iStatus;

			if (m_launchOption == AJLaunchRootViewOption.AJBlogEditShare) {
				if (m_blogUserStatus == 1) {
					Intent intent = new Intent();
					intent.setClass(m_context, AJBlogEditShare.class);
					intent.putExtra("appID", GetInstance().m_gameID);
					intent.putExtra("singlePage", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_context.startActivity(intent);
					m_hasAuthView = false;
					m_launchUI = false;
					// Logged only after the screen starts; a blocked request is not recorded.
					AJOperationalLog.RecordLog(m_launchOption);
				} else {
					ShowToastTips("对不起，您需要开通微博功能");
				}
			} else if (m_launchOption == AJLaunchRootViewOption.AJBlogNoEditShare) {
				if (m_blogUserStatus == 1) {
					Intent intent = new Intent();
					intent.setClass(m_context, AJBlogNoEditShare.class);
					intent.putExtra("appID", GetInstance().m_gameID);
					intent.putExtra("singlePage", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					m_context.startActivity(intent);
					m_hasAuthView = false;
					m_launchUI = false;
					AJOperationalLog.RecordLog(m_launchOption);
				} else {
					ShowToastTips("对不起，您需要开通微博功能");
				}

			} else if (m_launchOption == AJLaunchRootViewOption.AJBlogListen) {
				if(m_blogUserStatus == 1) {
					TIgamePlusAddTwitterAtteReqAction();
				} else {
					ShowToastTips("对不起，您需要开通微博功能");
				}
			}
		}

	}

	/**
	 * Shows the loading screen again because HandleBlogUserStatus has already hidden it. It sends
	 * the full AJMicroblogService.uimArray, passing its length as the count.
	 */
	private void TIgamePlusAddTwitterAtteReqAction() {

		GetInstance().SetBlogState(AJBlogStatus.AJBlogCheck);
		GetInstance().ShowLoadingBlogCheckView();

		AJBlogRequest.TIgamePlusAddTwitterAtteReq(
				AJMicroblogService.uimArray.length,
				AJMicroblogService.uimArray, new IRequestCallBack() {

					@Override
					public void RequestFinished(
							HashMap<String, Object> retMap) {
						HandleAddListenMicroblog(retMap);

					}

				});
	}

	/**
	 * Two failure paths give the same toast: a nonzero code from decoding the response, or a
	 * nonzero iRet inside a decoded result. The pending flags are cleared only on full success.
	 */
	private void HandleAddListenMicroblog(HashMap<String, Object> retMap) {

		GetInstance().HideCurrentView();

		TIgamePlusAddTwitterAtteRes tigameplusaddtwitteratteres = new TIgamePlusAddTwitterAtteRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap,
				tigameplusaddtwitteratteres);
		if (ret != 0) {

			Toast.makeText(GetInstance().m_context, "收听失败，请稍候再试!", Toast.LENGTH_SHORT).show();
		} else {
			if (tigameplusaddtwitteratteres.stResult.iRet == 0) {
				GetInstance().m_hasAuthView = false;
				GetInstance().m_launchUI = false;
				Toast.makeText(GetInstance().m_context, "收听成功!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GetInstance().m_context, "收听失败，请稍候再试!", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Long toast whose text comes from AJErrorNo for the given code.
	 */
	public void RequestFailed(int errorCode) {
		String errorDesc = AJErrorNo.sGetErrorDescription(errorCode);
		Toast.makeText(m_context, errorDesc, Toast.LENGTH_LONG).show();
	}

	/**
	 * Tears down in order. Stored account info is cleared, the friend and game lists are reset,
	 * and both network layers log out. Then the delegate is notified and the image cache is
	 * purged. Finally the flags return to their defaults and the auth and login states go back to
	 * None, so the next launch starts authentication from scratch.
	 */
	public void Logout() {
		AJSQLLite.LogoutAccountInfo();

		AJUserFriendList.GetInstance().Reset();
		AJMyGameList.GetInstance().Reset();
		AJWLogin.GetInstance().Logout();
		AJTconndService.GetInstance().LogOut();
		if (m_delegate != null) {
			m_delegate.AppleJuiceLogout();
		}
		AJImageCache.GetInstance().Purge();

		m_hasAuthView = false;
		m_authAuth = true;
		m_savePassword = true;
		m_authState = AJAuthState.AJAuthStateNone;
		m_loginState = AJLoginState.AJLoginStateNone;
		m_Uin = 0;
		m_account = null;
		m_TGTGT = null;

		System.gc();
	}

	/**
	 * Reads only the top running task. If its top activity belongs to another package, the app is
	 * treated as inactive. Any exception, such as a missing permission or a null context, is
	 * printed and nothing changes.
	 */
	public void CheckApplicationActive() {
		try {
			ActivityManager am = (ActivityManager) m_context
					.getSystemService(android.content.Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).topActivity;
				if (!topActivity.getPackageName().equals(
						m_context.getPackageName())) {
					ApplicationBecameInactive();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the connection only if it is open. It then marks the login layer closed, logs it out
	 * and resets auth to None, so the next launch goes back to the auth view.
	 */
	private void ApplicationBecameInactive() {
		GetInstance().HasAuthView(false);
		if (AJTconndService.GetInstance().IsOpen()) {
			AJTconndService.GetInstance().Close();
		}
		AJWLogin.GetInstance().SetOpen(false);
		AJWLogin.GetInstance().Logout();
		GetInstance().SetAuthState(AJAuthState.AJAuthStateNone);
	}
	
	

}
