/*
 * Keeps one socket connection to a login server and drives a login handshake over it: a login
 * packet, a SYN reply, a session-key change and an ident frame, followed by an area-login request.
 * After that it carries request and response messages matched by sequential request IDs. Requests
 * made before the login state is connected are held in m_cacheRequestList and sent when area login
 * succeeds. Errors and timeouts pass an "errorNo" map to pending callbacks. Incoming bytes are
 * split into frames by PackRecvData and dispatched by HandMessage. Several handlers are called
 * through AJMethodUtils by method name as a string, so each string must stay in step with its
 * method name.
 */
package com.welvaRen.network;

import android.content.Intent;
import android.os.Build;

import com.welvaRen.AJConfig;
import com.welvaRen.AJDynamicConfig;
import com.welvaRen.AJLogin;
import com.welvaRen.AJUserConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJAuthService;
import com.welvaRen.common.AJBasicInfo;
import com.welvaRen.db.AJWithdrawBillInfo;
import com.welvaRen.db.AJWithdrawSqlite;
import com.welvaRen.manager.config.AJConfigManager;
import com.welvaRen.network.protocol.TCrsSvcReqLoginArea;
import com.welvaRen.network.protocol.TCrsSvcResLoginArea;
import com.welvaRen.network.protocol.TIgamePlusGetProfileRes;
import com.welvaRen.network.protocol.TIgamePlusWithdrawComfirmRes;
import com.welvaRen.network.requests.AJFriendRequest;
import com.welvaRen.network.requests.AJWithdrawRequest;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJMethodUtils;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Acts as the socket delegate, so framing, dispatch and error reports from AJSocketService all
 * come back here; a single instance is shared through GetInstance.
 */
public class AJTconndService implements AJSocketServiceDelegate {
	/**
	 * Phases stored in m_state: Login sets Connecting, a successful ident frame sets Connected,
	 * and Close resets it to NotConnect.
	 */
	private enum AJTconndState{
		AJTconndStateNotConnect,
		AJTconndStateConnecting,
		AJTconndStateReconnecting,
		AJTconndStateConnected,
		AJTconndStateConnectLost
	}
	private static AJTconndService sInstance = null;
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AJTconndService GetInstance(){
		if(sInstance == null){
			sInstance = new AJTconndService();
		}
		return sInstance;
	}
	
	/**
	 * A request held back until area login completes; it keeps the request ID it was given, so its
	 * callback and extra data stay matched when it is finally sent.
	 */
	private class MessageCache{
		int m_cmd;
		int m_subCmd;
		byte[] m_sendData;
		IRequestCallBack m_cb;
		boolean m_isReport;
		int m_requestID;
	}
	

	private Thread m_tconndThread;
	private AJSocketService m_socketService;
	
	/**
	 * Command codes read from the third byte of each frame by HandMessage to choose a handler.
	 */
	static final int TDPU_CMD_NONE         =0x00000000;   /*对数据不作预处理*/
	static final int TDPU_CMD_CHGSKEY      =0x00000001;   /*协商会话密钥*/
	static final int TDPU_CMD_IDENT        =0x00000004;   /*标示应答组*/
	static final int TDPU_CMD_STOP         =0x00000007;  /* 停止该连接*/
	static final int TDPU_CMD_SYN          =0x00000008;   /*登录*/
	
	/**
	 * Stop reason that leads to re-authentication instead of the generic error path.
	 */
	static final int TPDU_REASON_AUTH_FAIL   =0x00000008;  //认证失败	
	
	/**
	 * Shared ID counter that starts at 0 and grows by one on each public SendCrsMsg call, queued
	 * requests included; the handshake timer uses -1, so real IDs are never confused with it.
	 */
	private static int sSequenceID = 0;
	
	
	private static boolean m_isOpen = false;
	private AJTconndState m_state = AJTconndState.AJTconndStateNotConnect;
	/**
	 * Callbacks of requests already sent and awaiting a reply, keyed by request ID.
	 */
	private HashMap<Integer, IRequestCallBack> m_requestsMap = new HashMap<Integer, IRequestCallBack>();
	/**
	 * Requests not yet sent, kept in the order they were issued.
	 */
	private Vector<MessageCache> m_cacheRequestList = new Vector<AJTconndService.MessageCache>();
	/**
	 * Caller extra data for both sent and queued requests; it is stored when the ID is allocated
	 * and dropped when the request completes or its queued entry is discarded.
	 */
	private HashMap<Integer, Long> m_requestExtraDataMap = new HashMap<Integer, Long>();
	
	private boolean m_showUI = false;
	private boolean m_showTips = false;
	/**
	 * Handle of the pending handshake timer, or -1 when none is scheduled.
	 */
	private int m_callTimeoutMehodID = -1;
	
	/**
	 * Set by HandleLoginCancelled and cleared by LoginPlatform; late area-login and failure
	 * handlers return early while it is set.
	 */
	private boolean m_hasCancelled = false;
	
	public void SetState(AJTconndState state)
	{
		m_state = state;
	} 
	public boolean IsOpen()
	{
		return m_isOpen;
	}
	/**
	 * Tells any earlier socket service to exit first, so only one reader thread feeds this
	 * delegate. m_isOpen becomes true before any handshake, so it only means a socket service
	 * exists.
	 */
	public void Open(String host, int port)
	{
		if (m_socketService != null) {
			m_socketService.SetExit();
		}
		m_socketService = new AJSocketService();
		m_socketService.SetDelegate(this);
		m_socketService.SetMaxTimeOut(0);
		m_socketService.ConnectWithServer(host, port);
		m_socketService.SetLogType("Tconn");
		
		m_tconndThread = new Thread(m_socketService);
		m_tconndThread.start();
		
		m_isOpen = true;
	}
	/**
	 * Does nothing when not open. Pending requests and callbacks are left in place; LogOut is the
	 * call that clears them.
	 */
	public void Close(){
		
		if(m_isOpen == false){
			return;
		}
		
		AJLog.e("AJTconnedService", "close");
		m_socketService.SetExit();
		m_tconndThread = null;
		m_socketService = null;
		
		AppleJuice.GetInstance().SetLoginState(AppleJuice.AJLoginState.AJLoginStateNone);
		SetState(AJTconndState.AJTconndStateNotConnect);
		
		m_isOpen = false;
	}
	
	@Override
	public void HandMessage(Vector<AJBufferStream> recvQueue) {
		
		// Handles frames from front to back and removes each one after its handler runs; frames
		// with an unknown command byte are dropped.
		while (recvQueue.size()>0){
			AJBufferStream msgStream = recvQueue.get(0);
			msgStream.SetPosition(0);
			// skip the first two header bytes, the third one is the command
			msgStream.ReadByte();
			msgStream.ReadByte();
			int cmdID = msgStream.ReadByte();
			// Rewinds after peeking so each handler reads the whole frame from byte 0.
			msgStream.SetPosition(0);
			switch (cmdID) {
			case TDPU_CMD_NONE:
				HandleTpduCmdNone(msgStream);
				break;
			case TDPU_CMD_CHGSKEY:
				HandleTpduCmdChgSKey(msgStream);
				break;
			case TDPU_CMD_IDENT:
				// Closes the interval started in HandleTdpuCmdSyn; the SYN case below closes the
				// one started in Login.
				AJBasicInfo.GetInstance().EndTiming("TconnSecondTime");
				HandleTpduCmdIdent(msgStream);
				break;
			case TDPU_CMD_STOP:
				HandleTpduCmdStop(msgStream);
				break;
			case TDPU_CMD_SYN:
				AJBasicInfo.GetInstance().EndTiming("TconnFirstTime");
				HandleTdpuCmdSyn(msgStream);
				break;
			default:
				break;
			}
			recvQueue.remove(0);
		}
	}

	@Override
	public int PackRecvData(int recvLen, AJBufferStream recvBuf,
			AJSocketDelegate delegate) {
		final int uTPDUBaseLen = 12;
		while (recvLen >= uTPDUBaseLen) {
			//判断包的完整性
			int iPkg = 0;
			if (recvLen >= uTPDUBaseLen) {
				byte []szTPDUBase = new byte[uTPDUBaseLen];
				int curPosition = recvBuf.m_position;			
				recvBuf.ReadBytes(szTPDUBase, 0, 4);				
				int iHead =recvBuf.ReadInt();
				int iBody = recvBuf.ReadInt();
				iPkg = iHead + iBody;
				recvBuf.SetPosition(curPosition);
			}
			if (recvLen >= iPkg && iPkg > 0) {
				AJBufferStream message = new AJBufferStream();
				message.WriteBytesFrom(recvBuf, 0, iPkg);
				delegate.RecvProtocol(message);
				
			}else {
				break;
			}
			recvLen -= iPkg;
		}
		return recvLen;
	}
	
	@Override
	public void HandleSocketError(int errorCode)
	{
		AJLog.w("AJTconndService", "HandleSocketError:"+Integer.toString(errorCode));
		if (AJConfigManager.IsNeedUpdateConfig()&&!AJConfigManager.GetInstance().IsUpdated()) {
			CancelSendTimer();
			AJTconndService.GetInstance().Close();
			AJConfigManager.GetInstance().UpdateConfig(AJConfigManager.AJConfigFollowState.Login);
		}else {
			ErrorHandle(0x990000|errorCode);
		}
	}
	
	/**
	 * Clears the cancel flag, then fails early when there is no network, with UI turned off so no
	 * toast is shown. Open must come before Login, because Login sends on the new socket service.
	 */
	public void LoginPlatform(String host, int port, boolean showUI, boolean showTips){
		AJBasicInfo.GetInstance().StartTiming("TconnTotalTime");
		m_hasCancelled = false;
		if (AJTools.IsNetworkAvailable() == false) {	
			m_showUI = false; //no show tips for the network error.
			ErrorHandle(10027010);
			return;
		}
		
		m_showTips = showTips;
		m_showUI = showUI;
			
		if(showUI){
			AppleJuice.GetInstance().ShowLoadingWaitView();
		}
		
		Open(host, port);		
		Login();
	}
	
	/**
	 * Sets the login state to Connecting before sending, because ErrorHandle only runs
	 * login-failure handling in that state. The handshake timer started here fires OnCheckTimer
	 * with -1.
	 */
	public void Login()
	{
		AppleJuice.GetInstance().SetLoginState(AppleJuice.AJLoginState.AJLoginStateConnecting);
		
		byte[] buffer = AJLoginPackInterface.LoginPlatform(AppleJuice.GetInstance().m_Uin);
		if (buffer != null) {
			AJBufferStream sendMsg = new AJBufferStream();
			sendMsg.WriteBytes(buffer, 0);
			AJBasicInfo.GetInstance().StartTiming("TconnFirstTime");
			m_socketService.SendProtocol(sendMsg);
			SetState(AJTconndState.AJTconndStateConnecting);
			StartSendTimer();
		}else {
			ErrorHandle(9895936);
		}
		
	}
	
	public void ErrorHandle(int iErrorCode){
		ErrorHandle(iErrorCode, false);
	}
	
	/**
	 * Masks off the low 16 bits to get the error type, for example 0x990005 gives 10027008; only
	 * the three listed types close the connection. With onlyRemoveCacheRequest set, requests
	 * already sent stay pending and only queued ones are failed. Callbacks are notified before
	 * Close runs.
	 */
	public void ErrorHandle(int iErrorCode, boolean onlyRemoveCacheRequest){
		AJLog.e("AJTconndService", "ErrorHandle:"+Integer.toHexString(iErrorCode));
		AJBasicInfo.GetInstance().SetTconnError(iErrorCode);
		AJBasicInfo.GetInstance().EndLog();
		boolean CloseConnection = false;
		int iErrorType = iErrorCode & ~0xffff;
		switch (iErrorType) {
		case 9895936:
		case 9961472:
		case 10027008:
			CloseConnection = true;
			break;
		default:
			break;
		}
		
		CancelSendTimer();
		
		if (!onlyRemoveCacheRequest) {
			AJMethodUtils.performSelector(this, "RemoveAllRequests", iErrorCode);
		}else {
			AJMethodUtils.performSelector(this, "RemoveAllCacheRequests", iErrorCode);
		}
		
		// Login-failure handling and the toast only apply while a login attempt is still in the
		// Connecting state.
		if (AppleJuice.GetInstance().GetLoginState() == AppleJuice.AJLoginState.AJLoginStateConnecting) {			
			if (m_showUI) {
				String errorDesc = AJErrorNo.sGetErrorDescription(iErrorCode);
				AJMethodUtils.performSelector(AppleJuice.GetInstance(), "ShowToastTips", errorDesc);
			}
			AJMethodUtils.performSelector(this, "HanldeLoginFailed");
		}
		
		if (CloseConnection) {
			Close();
		}
		// Clears the pending launch flag so that a later successful login does not open the main
		// view.
		if(!AppleJuice.GetInstance().HasAuthView()){
			AppleJuice.GetInstance().m_launchUI = false;
		}
	}
	
	/**
	 * Drops queued and pending requests without calling their callbacks, unlike ErrorHandle.
	 */
	public void LogOut()
	{
		m_cacheRequestList.clear();
		m_requestsMap.clear();
		m_requestExtraDataMap.clear();
		Close();
	}
	
	/**
	 * Callback for the area-login request sent by HandleLoginSuccess.
	 */
	IRequestCallBack mLoginAreaCallBack = new IRequestCallBack() {
		@Override
		public void RequestFinished(HashMap<String, Object> retMap){
			HandleLoginArea(retMap);
		}
	};
	
	/**
	 * Timing is ended before the cancel check, so the timings are recorded even for a cancelled
	 * login.
	 */
	private void HandleLoginArea(HashMap<String, Object> retMap){
		
		AJBasicInfo.GetInstance().EndTiming("TconnThirdTime");
		AJBasicInfo.GetInstance().EndTiming("TconnTotalTime");
		AJBasicInfo.GetInstance().EndLog();
		
		if (AJConfigManager.IsNeedUpdateConfig()) {
			
			AJConfigManager.GetInstance().UpdateConfig(AJConfigManager.AJConfigFollowState.None);
			
			//reset to used flag
			AJConfigManager.GetInstance().SetUpdated(false);
		}
		
		//login area
		AJLog.i("AJTconndService", "HandleLoginArea");
		if (m_hasCancelled) {
			return;
		}
		
		// A transport error fails only the queued requests. Server result 101 fails with 10223616
		// and does not reach the connected state. Result 102 clears caches and then continues as a
		// success, and any other nonzero result also continues as a success.
		Integer errorNo = (Integer)retMap.get("errorNo");
		if (errorNo != null && errorNo.intValue() != 0) {
			ErrorHandle(errorNo.intValue(), true);
		}
		else{
			byte[] buffer = (byte[])retMap.get("data");
			TCrsSvcResLoginArea res =new TCrsSvcResLoginArea();
			res.UnPack(buffer);
			
			if(res.stResult.iRet != 0){
				if (res.stResult.iRet == 101) {
					ErrorHandle(10223616, true);
					return;
				}else if (res.stResult.iRet == 102) {
					AppleJuice.GetInstance().RemoveAllCache();
				}
			}
			
			// Connected is set before the queue is flushed, because the public SendCrsMsg only
			// sends directly in this state; calls made from here on are not queued again.
			AppleJuice.GetInstance().SetLoginState(AppleJuice.AJLoginState.AJLoginStateConnected);
			AppleJuice.GetInstance().HasAuthView(false);
			SendCacheMessages();
			ProcessRemainingBills();
			
			if (m_showUI) {
				AppleJuice.GetInstance().HideCurrentView();
			}
			
			// With tips on, the tips activity is shown and the main view launch waits for
			// ShowLoginTipsFinised; otherwise the main view launches here.
			if(m_showTips){
				Intent it = new Intent();
				it.setClass(AppleJuice.GetInstance().GetContext(), AJLoginTipsActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppleJuice.GetInstance().GetContext().startActivity(it);
			}
			else if (AppleJuice.GetInstance().m_launchUI) {
				AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.GetInstance().m_launchOption);
			}
			AJLogin.ClearLastInput();
		}
	}
	
	/**
	 * Runs after the login tips: launches any deferred main view, then asks for the user profile
	 * to show a welcome toast.
	 */
	public void ShowLoginTipsFinised(){
		if (AppleJuice.GetInstance().m_launchUI) {
			AppleJuice.GetInstance().LaunchMainViewWithOption(AppleJuice.GetInstance().m_launchOption);
		}
		
		IRequestCallBack requestCallback = new IRequestCallBack() {
			@Override
			public void RequestFinished(HashMap<String, Object> retMap) {
				HandleGetUserProfile(retMap);				
			}
		};
				
		AJFriendRequest.RequestUserProfile(AppleJuice.GetInstance().m_Uin, requestCallback);
	}
	
	/**
	 * Sub command 1000 is the only one SendCrsMsg lets through before the connected state, so area
	 * login can go out during the handshake. The area ID is fixed at 3.
	 */
	private void HandleLoginSuccess()
	{
		AJLog.i("AJTconndService", "HandleLoginSuccess");
		
		TCrsSvcReqLoginArea stSvcReqLoginArea = new TCrsSvcReqLoginArea();
		stSvcReqLoginArea.dwUin = AppleJuice.GetInstance().m_Uin;
		stSvcReqLoginArea.dwAppID = AppleJuice.GetInstance().m_gameID;
		stSvcReqLoginArea.dwAreaID = 3;
		stSvcReqLoginArea.szAjCltVer = AJConfig.GetInstance().GetVersion();
		stSvcReqLoginArea.szTermSoftVer = android.os.Build.VERSION.RELEASE;
		stSvcReqLoginArea.szTermHardVer = android.os.Build.MODEL;
		
		stSvcReqLoginArea.iChannel = AJUserConfig.getInstance().getChannelId();
		// Screen size is measured from the current activity only when it has not been set yet.
		if(AJTools.s_screenWidth == 0){
			AJTools.GetScreenHeight(AJGlobalInfo.currentActivity);
			AJTools.GetScreenWidth(AJGlobalInfo.currentActivity);
		}
		stSvcReqLoginArea.dwScreenX = AJTools.s_screenWidth;
		stSvcReqLoginArea.dwScreenY = AJTools.s_screenHeight;
		
		//make sure strlen(hardware version)<16
		if(stSvcReqLoginArea.szTermHardVer.length()>15)
			stSvcReqLoginArea.szTermHardVer = stSvcReqLoginArea.szTermHardVer.substring(0, 15);
		stSvcReqLoginArea.szAppVer = AJTools.getAppVersionName();
		stSvcReqLoginArea.szTelecomOper = AJTools.GetSimProvider();
		stSvcReqLoginArea.szNetwork = AJTools.GetActiveNetWorkName();
		//make sure strlen(szNetwork)<16
		if(stSvcReqLoginArea.szNetwork != null && stSvcReqLoginArea.szNetwork.length() > 15)
			stSvcReqLoginArea.szNetwork = stSvcReqLoginArea.szNetwork.substring(0, 15);
		
		byte[] buffer = stSvcReqLoginArea.Pack();
		SendCrsMsg(1000, buffer, mLoginAreaCallBack);
		
	}
	
	/**
	 * Reached through ErrorHandle only while the login state is Connecting; it resets login and
	 * auth state and shows the login view again when one exists.
	 */
	private void HanldeLoginFailed(){
		
		if (m_hasCancelled)
			return;

		AJLog.i("AJTconndService", "HanldeLoginFailed");
		AppleJuice.GetInstance().SetLoginState(AppleJuice.AJLoginState.AJLoginStateNone);
		AppleJuice.GetInstance().SetAuthState(AppleJuice.AJAuthState.AJAuthStateNone);
		if (AppleJuice.GetInstance().HasAuthView()&&m_showUI) {
			AppleJuice.GetInstance().ShowLoginView();
		}else {
			if (m_showUI) {
				AppleJuice.GetInstance().HideCurrentView();
			}
		}
	}
	
	/**
	 * Drops callbacks of requests already sent without notifying them. Only their extra data is
	 * removed; queued requests and their extra data stay for the next login.
	 */
	public void HandleLoginCancelled(){
		AJLog.i("AJTconndService", "HandleLoginCancelled");	
		m_hasCancelled = true;
		Close();
		CancelSendTimer();//stop timer
		AppleJuice.GetInstance().SetLoginState(AppleJuice.AJLoginState.AJLoginStateNone);
		AJLog.d("AJTconndService", "HasAuthView = " + AppleJuice.GetInstance().HasAuthView() + " m_showUI = "+m_showUI);
		if (AppleJuice.GetInstance().HasAuthView()&&m_showUI) {
			AppleJuice.GetInstance().SetAuthState(AppleJuice.AJAuthState.AJAuthStateNone);//reset AuthState because we cancelled login.
			AppleJuice.GetInstance().ShowLoginView();
		}else {
			AppleJuice.GetInstance().m_launchUI = false;
		}
		m_requestExtraDataMap.keySet().removeAll(m_requestsMap.keySet());
		m_requestsMap.clear();
	}
	
	/**
	 * Closes the connection, marks auth as expired and re-authenticates with saved info;
	 * SendCrsMsg also re-authenticates while auth is expired.
	 */
	private void HandleTGTExpire(){

		AJLog.i("AJTconndService", "HandleTGTExpire");
		Close();
		AppleJuice.GetInstance().SetAuthState(AppleJuice.AJAuthState.AJAuthStateExpired);
		AJWLogin.GetInstance().AuthWithSavedInfo();
	}
	
	/**
	 * Unknown IDs are ignored, so removing a request twice is harmless.
	 */
	public void removeRequest(int requestID) {
		if (m_requestsMap.containsKey(Integer.valueOf(requestID))) {
			m_requestsMap.remove(Integer.valueOf(requestID));
		}
		m_requestExtraDataMap.remove(Integer.valueOf(requestID));
	}
	/**
	 * An auth-failure reason leads to re-authentication; any other reason gives 9895936, a type
	 * that closes the connection.
	 */
	private void HandleTpduCmdStop(AJBufferStream msgStream)
	{
		AJLog.i("AJTconndService", "HandleTpduCmdStop");
		CancelSendTimer();
		
		int numBytes = msgStream.AvailableBytes();
		byte[] buffer = new byte[numBytes];
		msgStream.ReadBytes(buffer, 0, numBytes);
				
		int ret = AJLoginPackInterface.HandleTpduCmdStop(buffer);
		if (ret == TPDU_REASON_AUTH_FAIL)
			AJMethodUtils.performSelector(this, "HandleTGTExpire");
		else {
			ErrorHandle(9895936);
		}
	}
	/**
	 * Second handshake step: sends the reply built from the SYN frame and restarts the handshake
	 * timer for the next frame.
	 */
	private void HandleTdpuCmdSyn(AJBufferStream msgStream)
	{
		AJLog.i("AJTconndService", "HandleTdpuCmdSyn");
		CancelSendTimer();
		
		int numBytes = msgStream.AvailableBytes();
		byte[] buffer = new byte[numBytes];
		msgStream.ReadBytes(buffer, 0, numBytes);
				
		AJLoginPackInterface pack = new AJLoginPackInterface();
		AJLoginPackInterface.Result ret = pack.new Result();
		AJLoginPackInterface.HandleTpduCmdSyn(buffer, ret);
		if (ret.m_retCode == 0) {
			AJBufferStream sendMsg = new AJBufferStream();
			sendMsg.WriteBytes(ret.m_retBuffer, 0);
			AJBasicInfo.GetInstance().StartTiming("TconnSecondTime");
			m_socketService.SendProtocol(sendMsg);
			StartSendTimer();
		}else {
			ErrorHandle(9895936);
		}
	}
	/**
	 * A successful key change starts area login and begins the third timing interval.
	 */
	private void HandleTpduCmdChgSKey(AJBufferStream msgStream)
	{
		AJLog.i("AJTconndService", "HandleTpduCmdChgSKey");
		CancelSendTimer();
		
		int numBytes = msgStream.AvailableBytes();
		byte[] buffer = new byte[numBytes];
		msgStream.ReadBytes(buffer, 0, numBytes);
		int ret = AJLoginPackInterface.HandleTpduCmdChgSkey(buffer);
		if (ret == 0){
			AJBasicInfo.GetInstance().StartTiming("TconnThirdTime");
			AJMethodUtils.performSelector(this, "HandleLoginSuccess");
		}
		else {
			ErrorHandle(9895936);
		}
	}
	/**
	 * Only records the connected state; no timer is restarted after an ident frame.
	 */
	private void HandleTpduCmdIdent(AJBufferStream msgStream)
	{
		AJLog.i("AJTconndService", "HandleTpduCmdIdent");
		CancelSendTimer();
		
		int numBytes = msgStream.AvailableBytes();
		byte[] buffer = new byte[numBytes];
		msgStream.ReadBytes(buffer, 0, numBytes);
		
		int ret = AJLoginPackInterface.HandleTpduCmdIdent(buffer);
		if (ret == 0){
			SetState(AJTconndState.AJTconndStateConnected);
		}
		else {
			ErrorHandle(9895936);
		}
	}
	/**
	 * Data frames: a decoded reply is passed to HandleResponse together with the request ID taken
	 * from the frame.
	 */
	private void HandleTpduCmdNone(AJBufferStream msgStream)
	{
		int numBytes = msgStream.AvailableBytes();
		byte[] buffer = new byte[numBytes];
		msgStream.ReadBytes(buffer, 0, numBytes);
		
		AJLoginPackInterface pack = new AJLoginPackInterface();
		AJLoginPackInterface.Result ret = pack.new Result();
		AJLoginPackInterface.HandleTpduCmdNone(buffer, ret);
		if (ret.m_retCode == 0) {
			HashMap<String, Object> pkgDictionary = new HashMap<String, Object>();
			pkgDictionary.put("data", ret.m_retBuffer);
			pkgDictionary.put("requestID", ret.m_requestID);
			
			if (ret.m_retBuffer.length == 0) {
				ret.m_retBuffer = null;
			}			
			AJMethodUtils.performSelector(this, "HandleResponse", pkgDictionary);
		}else {
			ErrorHandle(9895936);
		}
	}
	
	/**
	 * Uses command 100 by default; the overload without extraData stores 0.
	 */
	public int SendCrsMsg(int uSubCmd, byte[] sendData, IRequestCallBack cb, long extraData){
		return SendCrsMsg(100, uSubCmd, sendData, cb, extraData);
	}
	
	public int SendCrsMsg(int uSubCmd, byte[] sendData, IRequestCallBack cb){
		return SendCrsMsg(100, uSubCmd, sendData, cb, 0);
	}
	
	/**
	 * The ID and extra data are stored even when the request is queued, and the returned ID can be
	 * passed to removeRequest. While not connected the request is queued, and login is triggered:
	 * the auth view if not authorized and none is shown, or a silent LoginPlatform if authorized
	 * but not logged in.
	 */
	public int SendCrsMsg(int iCmd, int uSubCmd, byte[] sendData, IRequestCallBack cb, long extraData){

		int requestID = sSequenceID;
		sSequenceID++;
		m_requestExtraDataMap.put(requestID, extraData);
		
	    if(AppleJuice.GetInstance().GetLoginState()!= AppleJuice.AJLoginState.AJLoginStateConnected && uSubCmd != 1000){
	    	AddCacheMessage(iCmd, uSubCmd, sendData, cb, requestID, false);
	    	if (AppleJuice.GetInstance().GetAuthState() == AppleJuice.AJAuthState.AJAuthStateExpired) {
				AJWLogin.GetInstance().AuthWithSavedInfo();
			}
	    	
	    	AJLog.d("AJTconndService", "AppleJuice.GetInstance().m_hasAuthView = " + AppleJuice.GetInstance().m_hasAuthView);
	    	AJLog.d("AJTconndService", "AppleJuice.GetInstance().GetAuthState = " + AppleJuice.GetInstance().GetAuthState());
	    	
	    	if (( AppleJuice.GetInstance().GetAuthState()== AppleJuice.AJAuthState.AJAuthStateNone)&& AppleJuice.GetInstance().m_hasAuthView == false) 
	    	{
	    		AJAuthService.LaunchAuthView(true,0,false,AppleJuice.GetInstance().m_keyType);
	    	}
	    	else if (AppleJuice.GetInstance().GetAuthState() == AppleJuice.AJAuthState.AJAuthStateAuthorized && 
	    			 AppleJuice.GetInstance().GetLoginState() == AppleJuice.AJLoginState.AJLoginStateNone) 
	    	{
	    		LoginPlatform(AJDynamicConfig.GetInstance().GetLoginHost(), AJDynamicConfig.GetInstance().GetLoginPort(), false, false);
	    	}
	    }
	    else{
	    	AJLog.d("AJTconndService", "SendCrsMsg");
	    	SendCrsMsg(iCmd,uSubCmd, sendData, requestID, cb);
	    	
	    }
		return requestID;
	}
	
	/**
	 * The callback is registered before sending, so the reply can always find it; the timeout is
	 * scheduled for every request sent.
	 */
	private void SendCrsMsg(int iCmd, int uSubCmd, byte[] sendData, int uRequestID, IRequestCallBack cb)
	{
		AddRequestActionMap(uRequestID, cb);
				
		AddTimeoutTimer(uRequestID);			
				
		SendCrsMsg(iCmd, uSubCmd, uRequestID, sendData);
	}
	
	/**
	 * If packing returns null nothing is sent, and the callback stays registered until its timeout
	 * fires.
	 */
	private void SendCrsMsg(int iCmd, int uSubCmd, int uRequestID, byte[] sendData){
		byte[] sendBuffer = AJLoginPackInterface.SendCrsMsg(iCmd, uSubCmd, sendData, uRequestID);
		if (sendBuffer != null) {
			AJBufferStream sendMsg = new AJBufferStream();
			sendMsg.WriteBytes(sendBuffer, 0);
			m_socketService.SendProtocol(sendMsg);
		}
	}
	
	/**
	 * IDs no longer registered, because they were answered, timed out or cancelled, are logged and
	 * dropped. The request is removed after its callback runs.
	 */
	private void HandleResponse(HashMap<String, Object> pkgDictionary){
		Integer requestID = (Integer) pkgDictionary.get("requestID");		
		if (m_requestsMap.containsKey(requestID)) {
			pkgDictionary.put("extraData", m_requestExtraDataMap.get(requestID));
			IRequestCallBack cb = m_requestsMap.get(requestID);
			if(cb != null){
				cb.RequestFinished(pkgDictionary);
			}
			removeRequest(requestID);
		}
		else {
			AJLog.w("TConndService", "find not find the response method for the request:"+requestID.toString());
		}
	}

	/**
	 * Does nothing if the reply already arrived. Otherwise the callback receives error 9961472,
	 * the same code a handshake timeout uses.
	 */
	private void CheckTimeout(int requestID){
		if (m_requestsMap.containsKey(Integer.valueOf(requestID))) {
			AJLog.d("AJTconndService", "request Time out:"+Integer.toString(requestID));
			IRequestCallBack cb = m_requestsMap.get(Integer.valueOf(requestID));
			if (cb != null) {
				HashMap<String, Object> pkgDictionary = new HashMap<String, Object>();
				pkgDictionary.put("errorNo", 9961472);
				pkgDictionary.put("requestID", requestID);
				pkgDictionary.put("extraData", m_requestExtraDataMap.get(requestID));
				if (cb != null) {
					cb.RequestFinished(pkgDictionary);
				}
			}
			removeRequest(requestID);
		}
	}
	
	private void AddCacheMessage(int icmd, int uSubCmd, byte[] sendData, IRequestCallBack cb, int requestID, boolean isReport){
		MessageCache messageCache = new MessageCache();
		messageCache.m_cmd = icmd;
		messageCache.m_subCmd = uSubCmd;
		messageCache.m_sendData = sendData;
		messageCache.m_cb = cb;
		messageCache.m_isReport = isReport;
		messageCache.m_requestID = requestID;
		m_cacheRequestList.add(messageCache);
	}
	
	/**
	 * Delay passed to sPerformSelector for both the per-request timers and the handshake timer.
	 */
	static final int MAX_TIME_OUT = 30;
	private void AddRequestActionMap(int requestID, IRequestCallBack cb){
		m_requestsMap.put(Integer.valueOf(requestID), cb);
	}
	
	/**
	 * The handle is not kept, so this timer is never cancelled; CheckTimeout ignores IDs that are
	 * already gone.
	 */
	private void AddTimeoutTimer(int requestID){
		AJMethodUtils.sPerformSelector(this, "OnCheckTimer", Integer.valueOf(requestID), MAX_TIME_OUT);
	}

	/**
	 * Only one handle is stored, and each handshake handler cancels the old timer before a new one
	 * starts.
	 */
	private void StartSendTimer(){
		m_callTimeoutMehodID = AJMethodUtils.sPerformSelector(this, "OnCheckTimer", Integer.valueOf(-1),  MAX_TIME_OUT);
		AJLog.d("AJTConndService", "StartSendTimer:"+ Integer.toString(m_callTimeoutMehodID));
	}
	
	private void CancelSendTimer() {
		if (m_callTimeoutMehodID != -1) {
			AJMethodUtils.sCancelPerformSelector(m_callTimeoutMehodID);
			AJLog.d("AJTConndService", "CancelSendTimer:"+Integer.toString(m_callTimeoutMehodID));
			m_callTimeoutMehodID = -1;
		}
	}
	
	/**
	 * Negative IDs come only from StartSendTimer and mean the handshake timed out; the others are
	 * per-request timeouts.
	 */
	private void OnCheckTimer(Integer requestID) {
		
		if (requestID >= 0) {
			CheckTimeout(requestID);
		} else {
			AJLog.d("AJTconndService", "login time out");
			ErrorHandle(9961472);
		}
	}
	
	private void RemoveAllCacheRequests(Integer errorCode){
		RemoveAllCacheRequests(errorCode, true);
	}
	
	/**
	 * i only advances when an entry is skipped, because removal shifts later entries down. Example
	 * with [A(report), B, C] and excludeReport set: A is skipped, B and then C are notified and
	 * removed, and [A] remains.
	 */
	public void RemoveAllCacheRequests(Integer errorCode, boolean excludeReport){
		HashMap<String, Object> userInfo = new HashMap<String, Object>();
		userInfo.put("errorNo", errorCode);
		for (int i = 0; i < m_cacheRequestList.size();) {
			MessageCache msg = m_cacheRequestList.get(i);
			if (excludeReport) {
				if (msg.m_isReport) {
					i++;
					continue;
				}
			}
			if (msg.m_cb != null) {
				userInfo.put("requestID", msg.m_requestID);
				userInfo.put("extraData", m_requestExtraDataMap.get(msg.m_requestID));
				msg.m_cb.RequestFinished(userInfo);
			}
			m_requestExtraDataMap.remove(msg.m_requestID);
			m_cacheRequestList.remove(i);
		}
	}
	
	/**
	 * Queued report entries are failed too only when already connected. The key set is copied
	 * because removeRequest changes the map during the loop, and each entry is removed before its
	 * callback runs.
	 */
	private void RemoveAllRequests(Integer errorCode){
		boolean shouldExcludeReport = true;
		if(AppleJuice.GetInstance().GetLoginState() == AppleJuice.AJLoginState.AJLoginStateConnected){
			shouldExcludeReport = false;
		}
		
		RemoveAllCacheRequests(errorCode, shouldExcludeReport);
		
		HashMap<String, Object> userInfo = new HashMap<String, Object>();
		userInfo.put("errorNo", errorCode);
		
		Set<Integer> keySet = new HashSet<Integer>(m_requestsMap.keySet());
		Iterator<Integer> it = keySet.iterator();
		while (it.hasNext()) {
			Integer requestID = it.next();
			IRequestCallBack cb = m_requestsMap.get(requestID);
			userInfo.put("requestID", requestID);
			userInfo.put("extraData", m_requestExtraDataMap.get(requestID));
			removeRequest(requestID);
			if(cb != null){
				cb.RequestFinished(userInfo);
			}
		}
	}
	
	/**
	 * Sends in queue order, each with its original ID, then empties the queue.
	 */
	private void SendCacheMessages(){		
		for (int i = 0; i < m_cacheRequestList.size(); i++) {
			MessageCache msg = m_cacheRequestList.get(i);
			SendCrsMsg(msg.m_cmd, msg.m_subCmd, msg.m_sendData,msg.m_requestID, msg.m_cb);			
		}	
		m_cacheRequestList.removeAllElements();
	}
	
	/**
	 * Greets the user by name, or by Uin when the name is empty.
	 */
	private void HandleGetUserProfile(HashMap<String, Object> retMap){
		TIgamePlusGetProfileRes stGetProfileRes = new TIgamePlusGetProfileRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stGetProfileRes);
		if (ret == 0) {
			String showText = "欢迎回来， ";
			if(stGetProfileRes.stUserInfo.szName != null && stGetProfileRes.stUserInfo.szName.length() > 0)
				showText += stGetProfileRes.stUserInfo.szName;			
			else
				showText += Long.toString(stGetProfileRes.stUserInfo.dwUin);
			
			AppleJuice.GetInstance().ShowToastTips(showText);
		}
	}
	
	/**
	 * Retries confirmation of each stored withdraw bill; a bill is deleted only on a successful
	 * reply, so failed ones are tried again at the next login.
	 */
	public void ProcessRemainingBills()
	{
		Vector<AJWithdrawBillInfo> billList = AJWithdrawSqlite.GetInstance().LoadBills();
		if(billList !=null){
			for (int i = 0; i < billList.size(); i++) {
				AJWithdrawBillInfo billInfo = billList.get(i);
				if(billInfo != null){
					AJWithdrawRequest.RequestConfirmWithdrawBy(1, billInfo.m_money, billInfo.m_billNo, billInfo.m_moneyType, new IRequestCallBack() {
						@Override
						public void RequestFinished(HashMap<String, Object> retMap) {
							HandleInternalConfirmWithdraw(retMap);
						}
					});
					
				}
			}
		}
	}
	
	private void HandleInternalConfirmWithdraw(HashMap<String, Object> retMap) {
		TIgamePlusWithdrawComfirmRes stWithdrawComfirmRes = new TIgamePlusWithdrawComfirmRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, stWithdrawComfirmRes);
		if (ret == 0) {
			AJWithdrawSqlite.GetInstance().DeleteBill(stWithdrawComfirmRes.szBillNo);
		}
	}
	
	/**
	 * Controls whether login success or failure touches views and toasts.
	 */
	public void SetShowUI(boolean showUI) {
		this.m_showUI = showUI;
	}
}
