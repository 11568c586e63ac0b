/*
 * Uploads logs queued in AJLogSqlite to the log server on a repeating schedule. StartService runs
 * a Timer whose task posts a message to a Handler, so each ReportLog runs on the Handler's thread.
 * ReportLog opens the connection, sends every stored log and starts a timeout for each log id.
 * Replies arrive as 12-byte frames; HandMessage deletes the logs the server accepted, forgets each
 * answered id and closes once none remain. Socket errors and timeouts also close, dropping the
 * pending map, while m_logCount against m_logFreq gives callers a count that each ReportLog
 * resets.
 */
package com.welvaRen.network;

import android.os.Handler;
import android.os.Message;

import com.welvaRen.AJDynamicConfig;
import com.welvaRen.db.AJLogSqlite;
import com.welvaRen.network.protocol.TLogInfo;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJMethodUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class AJLogConnService implements AJSocketServiceDelegate {
	private static AJLogConnService m_instance = null;
	/**
	 * Logs sent and not yet answered, keyed by log id; when it is empty, HandMessage closes the
	 * connection.
	 */
	private HashMap<Long, TLogInfo> m_mapReport;
	private HashMap<Long, Integer> m_mapCheckTimeout;
	private int m_logCount;

	private AJSocketService m_socketService;
	private Thread m_logConnThread;

	private static final int MAX_TIME_OUT = 30;

	public static AJLogConnService GetInstance() {
		if (m_instance == null) {
			m_instance = new AJLogConnService();
		}
		return m_instance;
	}

	private Timer m_timer;

	/**
	 * Handler() with no Looper argument binds to the thread that constructs this singleton, which
	 * must have a Looper.
	 */
	private final Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				ReportLog();
			}
		}
	};

	private AJLogConnService() {
		m_mapReport = new HashMap<Long, TLogInfo>();
		m_mapCheckTimeout = new HashMap<Long, Integer>();
		m_logCount = 0;
	}

	/**
	 * Read once when the singleton is built, so later config updates do not change it.
	 */
	private int m_logFreq = AJDynamicConfig.GetInstance().GetLogFreq();

	/**
	 * Example: with a frequency of 5, five AddLogCount calls make this false until ReportLog
	 * resets the count.
	 */
	public boolean CanEndLog() {
		return (m_logCount < m_logFreq);
	}

	public void AddLogCount() {
		m_logCount++;
	}

	private boolean m_isOpen = false;

	public void Open(String host, int port) {
		if (m_isOpen) {
			// Reopening first tears down the old socket; Close nulls m_socketService, so a new one
			// is made below.
			Close();
		}
		if (m_socketService == null) {
			m_socketService = new AJSocketService();
		}
		m_socketService.SetDelegate(this);
		m_socketService.ConnectWithServer(host, port);
		m_logConnThread = new Thread(m_socketService);
		m_logConnThread.start();
		m_isOpen = true;
	}

	public synchronized void Close() {
		if (m_isOpen) {
			AJLog.i("AJLogConnService", "close connection");
			m_socketService.SetExit();
			m_logConnThread = null;
			m_socketService = null;
			// Pending entries are dropped here; only logs acknowledged with result 0 were deleted
			// from AJLogSqlite.
			m_mapReport.clear();
			m_isOpen = false;
		}
	}

	@Override
	public void HandMessage(Vector<AJBufferStream> recvQueue) {
		while (recvQueue.size() > 0) {
			AJBufferStream msgStream = recvQueue.get(0);
			// Reply frame: log id int at offset 3, result int at offset 7; the id widens to long
			// to match the map keys.
			msgStream.SetPosition(3);
			long lLogId = msgStream.ReadInt();
			CancelSendTimer(lLogId);
			msgStream.SetPosition(7);
			int iRet = msgStream.ReadInt();
			if (iRet == 0) {
				// success
				AJLogSqlite.GetInstance().DeleteLog(lLogId);
			}
			m_mapReport.remove(lLogId);
			AJLog.d("AJLogConnService", "HandMessage:LogId = " + lLogId);
			if (!recvQueue.isEmpty()) {
				recvQueue.remove(0);
			}
		}

		// Closes only once every sent log has been answered.
		if (m_mapReport.isEmpty()) {
			Close();
		}
	}

	@Override
	public int PackRecvData(int recvLen, AJBufferStream recvBuf,
			AJSocketDelegate delegate) {

		int iPostion = 0;
		int iLength = recvLen;
		// Cuts the data into consecutive 12-byte frames, and a tail under 12 bytes is not framed.
		// Example: 30 bytes yields frames at 0 and 12, leaving 6.
		while (iLength >= 12) {
			AJBufferStream buffer = new AJBufferStream();
			recvBuf.SetPosition(iPostion);
			recvBuf.ReadBytesTo(buffer, 0, 12);

			delegate.RecvProtocol(buffer);

			iPostion += 12;
			iLength -= 12;
		}
		return recvLen;
	}

	@Override
	public void HandleSocketError(int errorCode) {
		AJLog.w("AJLogConnService", "HandleSocketError: " + errorCode);
		this.Close();
	}

	public void ReportLog() {
		// Reset even when nothing is sent, so CanEndLog becomes true again for the next interval.
		m_logCount = 0;
		Vector<TLogInfo> vectorLogInfo = AJLogSqlite.GetInstance().GetLog();
		if (vectorLogInfo != null && vectorLogInfo.size() > 0) {
			Open(AJDynamicConfig.GetInstance().GetLogHost(),
					AJDynamicConfig.GetInstance().GetLogPort());
			m_mapCheckTimeout.clear();
			for (int i = 0; i < vectorLogInfo.size(); i++) {
				TLogInfo logInfo = vectorLogInfo.get(i);
				m_mapReport.put(logInfo.GetLogId(), logInfo);
				if (m_socketService != null) {
					m_socketService.SendProtocol(logInfo.Pack());
					// Each log gets its own timeout id, stored under its log id.
					StartSendTimer(logInfo.GetLogId());
				}
			}
		}
	}

	private void StartSendTimer(Long logId) {
		// Every per-log timeout runs the same CheckTimeout, so any one expiring closes the whole
		// connection.
		int iTimeoutId = AJMethodUtils.sPerformSelector(this, "CheckTimeout",
				AJLogConnService.MAX_TIME_OUT);
		m_mapCheckTimeout.put(logId, iTimeoutId);
	}

	private void CancelSendTimer(Long logId) {
		if (m_mapCheckTimeout.containsKey(logId)) {
			AJMethodUtils.sCancelPerformSelector(m_mapCheckTimeout.get(logId));
		}
	}

	private void CheckTimeout() {
		AJLog.w("AJLogConnService", "CheckTimeout: time out");
		// HandleSocketError only logs this fixed code before closing.
		HandleSocketError(9961472);
	}

	public void StartService() {
		AJLog.i("AJLogConnService", "Start Log Service");
		// Cancelling the old Timer keeps repeated StartService calls from stacking schedules.
		if (m_timer != null) {
			m_timer.cancel();
			m_timer = null;
		}
		m_timer = new Timer();

		int iLogInterval = AJDynamicConfig.GetInstance().GetLogInterval();

		// The interval is multiplied by 1000 to get milliseconds and the first run is immediate;
		// scheduleAtFixedRate rejects a period of 0 or less.
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				// arg1 = 1 is the value handleMessage checks before calling ReportLog.
				message.arg1 = 1;
				m_handler.sendMessage(message);
			}
		};

		// report logs periodically
		m_timer.scheduleAtFixedRate(timerTask, 0, iLogInterval * 1000);
	}
}
