/*
 * Fetches the configuration from the config server in a single request and reply exchange.
 * UpdateConfigFile opens a socket on its own thread, sends a fixed 30-byte request and starts a
 * timeout. PackRecvData cuts incoming bytes into length-prefixed packets, and HandMessage
 * validates the first one and reports success or failure to the registered IConfigCallBack. Each
 * outcome that reaches the callback (reply, socket error or timeout) ends in Close, which returns
 * m_state to NotConnect so the next UpdateConfigFile can start again.
 */
package com.welvaRen.network;

import com.welvaRen.AJConfig;
import com.welvaRen.AppleJuice;
import com.welvaRen.manager.config.IConfigCallBack;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJMethodUtils;

import java.util.Vector;

public class AJConfigConnService implements AJSocketServiceDelegate{
	
	private IConfigCallBack m_callBack;
	
	private AJSocketService m_socketService;
	private Thread m_configThread;
	
	private int m_iCallTimeoutMethodId;
	/**
	 * Delay handed to AJMethodUtils.sPerformSelector before CheckTimeout runs.
	 */
	private static int MAX_TIME_OUT = 30;
	
	/**
	 * Written at bytes 2 and 3 of the request.
	 */
	public static short CMD_REQUEST_CONFIG = 0x2001;
	
	/**
	 * 配置与服务器的连接状态
	 */
	private enum AJConfigConnState {
		//未连接
		NotConnect,
		//连接中
		Connecting,
		//已连接
		Connected,
	};
	
	//与配置服务器的连接状态, 默认为未连接
	private AJConfigConnState m_state = AJConfigConnState.NotConnect;
	
	/**
	 * 与配置服务器建立连接
	 */
	private void Open(String host, int port) {
		//建立与配置服务器的连接
		m_socketService = new AJSocketService();
		m_socketService.SetDelegate(this);
		m_socketService.SetMaxTimeOut(0);
		m_socketService.ConnectWithServer(host, port);
		m_configThread = new Thread(m_socketService);
		m_configThread.start();
		// Any state other than NotConnect makes UpdateConfigFile do nothing until Close.
		m_state = AJConfigConnState.Connecting;
	}
	
	/**
	 * 关闭连接
	 */
	private void Close() {
		// A second Close does nothing, which matters because the reply, error and timeout paths
		// each call it.
		if (m_state != AJConfigConnState.NotConnect) {
			m_socketService.SetExit();
			m_configThread = null;
			m_socketService = null;
			m_state = AJConfigConnState.NotConnect;
		}
	}
	
	/**
	 * 更新配置文件
	 */
	public void UpdateConfigFile() {
	    if (m_state == AJConfigConnState.NotConnect) {
	        this.Open(AJConfig.GetInstance().GetConfigHost(), AJConfig.GetInstance().GetConfigPort());
			RequestConfigFile();
		}
	}
	
	/**
	 * 处理从配置服务器返回的数据包
	 * 
	 * @param buffer
	 */
	private void HandleConfigRecv(AJBufferStream buffer) {
		buffer.SetPosition(0);
		int iBufferSize = buffer.ReadShort();
		
		// Packets under 17 bytes are closed without any callback, so the listener hears nothing
		// for them.
		if (iBufferSize < 17) {
			this.Close();
			return;
		}
		
		buffer.SetPosition(8);
		int iRet = buffer.ReadInt();

		// Layout: bytes 0-1 total length, 8-11 result code, 16-17 config length, config from byte
		// 18. Example: a total of 50 with config length 32 passes because 18 + 32 = 50, while a
		// length of 33 reports failure.
		buffer.SetPosition(16);
		short sConfigSize = buffer.ReadShort();

		if(m_callBack != null) {
		    if (iRet == 0 && sConfigSize > 0 && 18 + sConfigSize <= iBufferSize) {
		        m_callBack.GetConfigSuccess(buffer);
		    }
		    else {
		        m_callBack.GetConfigFailed();
		    }
	    }
		
		this.Close();
	}
	
	/**
	 * @see AJSocketServiceDelegate#HandMessage(Vector)
	 */
	@Override
	public void HandMessage(Vector<AJBufferStream> recvQueue) {
		if (recvQueue.size() > 0) {
			m_state = AJConfigConnState.Connected;
			// A reply has arrived, so the pending timeout must not fire a second failure.
			this.CancelSendTimer();
			AJBufferStream buffer = recvQueue.get(0);
			this.HandleConfigRecv(buffer);
			// Only the first packet is used; any others queued with it are discarded.
			recvQueue.removeAllElements();
		}
	}
	
	/**
	 * @see AJSocketServiceDelegate#PackRecvData(int, AJBufferStream, AJSocketDelegate)
	 */
	@Override
	public int PackRecvData(int recvLen, AJBufferStream recvBuf, AJSocketDelegate delegate) {

		// Needs at least two bytes to read the length prefix. If fewer bytes than the stated total
		// have arrived, the loop stops and returns the count so the rest can be awaited; for
		// example, 20 bytes received of a 50-byte packet returns 20.
		while(recvLen > 1) {
			recvBuf.SetPosition(0);
			short sTotalSize = recvBuf.ReadShort();
			if (recvLen < sTotalSize) {
				break;
			}
			AJBufferStream buffer = new AJBufferStream();
			recvBuf.SetPosition(0);
			buffer.WriteBytesFrom(recvBuf, 0, sTotalSize);
			m_socketService.RecvProtocol(buffer);
			
			recvLen -= sTotalSize;
		}
		
		return recvLen;
	}
	
	/**
	 * @see AJSocketServiceDelegate#HandleSocketError(int)
	 */
	@Override
	public void HandleSocketError(int errorCode) {
		AJLog.w("AJConfigConnService", "HandleSocketError: errorCode = " + errorCode);
		this.CancelSendTimer();
		if(m_callBack != null) {
		    m_callBack.GetConfigFailed();
		}
		this.Close();
	}
	
	
	/**
	 * 从配置服务器获取配置文件请求包
	 */
	private void RequestConfigFile() {
		// Request layout: total length 30, command, game id, sequence 1, type 2, then the version
		// string's bytes from offset 14. The array starts zeroed, so unused tail bytes stay 0 and
		// at most 16 version bytes fit.
		short sTotalSize = 30;
		short sCmdConfig = AJConfigConnService.CMD_REQUEST_CONFIG;
		int iGameId = (int)AppleJuice.GetInstance().m_gameID;
		int iSequenceID = 1;
		short sType = 2;
		String sVersion = AJConfig.GetInstance().GetVersion();
		
		byte[] buffer = new byte[sTotalSize];
		
		AJBufferStream.short2Byte(sTotalSize, buffer, 0);
		
		AJBufferStream.short2Byte(sCmdConfig, buffer, 2);
		
		AJBufferStream.int2Byte(iGameId, buffer, 4);
		
		AJBufferStream.int2Byte(iSequenceID, buffer, 8);
		
		AJBufferStream.short2Byte(sType, buffer, 12);
		
		AJBufferStream.WriteBytesToBytes(sVersion.getBytes(), 0, buffer, 14, sVersion.getBytes().length);
		
		m_socketService.SendProtocol(buffer);
		
		buffer = null;
		
		this.StartSendTimer();
	}
	
	private void StartSendTimer() {
		// The id is kept so CancelSendTimer can stop the timer; the string names the CheckTimeout
		// method below.
		m_iCallTimeoutMethodId = AJMethodUtils.sPerformSelector(this, "CheckTimeout", MAX_TIME_OUT);
	}
	
	private void CancelSendTimer() {
		// Ids of 0 (never started) or -1 (already fired) are skipped.
		if (m_iCallTimeoutMethodId > 0) {
			AJMethodUtils.sCancelPerformSelector(m_iCallTimeoutMethodId);
		}
	}
	
	private void CheckTimeout() {
		// Marks the timer as spent so a later CancelSendTimer skips it.
		m_iCallTimeoutMethodId = -1;
		if(m_callBack != null) {
		    m_callBack.GetConfigFailed();
		}
		this.Close();
	}

	public void SetCallBack(IConfigCallBack callBack) {
		m_callBack = callBack;
	}
	
}
