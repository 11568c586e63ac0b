package com.welvaRen.common;

import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJLogService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times the steps of signing in (Mconn) and of the platform connection (Tconn), and logs them
 * with the server addresses and error codes when EndLog is called.
 */
public class AJBasicInfo {
	private static final int LOG_LEVEL = 1;
	private static final long LOG_TYPE = 10009;

	private static AJBasicInfo sInstance = null;

	private HashMap<String, Long> m_startTimes = new HashMap<String, Long>();
	private LinkedHashMap<String, Long> m_timings = new LinkedHashMap<String, Long>();
	private String m_mconnIp = "";
	private String m_tconnIp = "";
	private int m_mconnError = 0;
	private int m_tconnError = 0;

	public static AJBasicInfo GetInstance() {
		if (sInstance == null) {
			sInstance = new AJBasicInfo();
		}
		return sInstance;
	}

	public synchronized void StartLog() {
		m_startTimes.clear();
		m_timings.clear();
		m_mconnIp = "";
		m_tconnIp = "";
		m_mconnError = 0;
		m_tconnError = 0;
	}

	/**
	 * Logs the timings gathered since StartLog, if any, and starts afresh.
	 */
	public synchronized void EndLog() {
		if (!m_timings.isEmpty()) {
			long requestID = AJLogService.StartLog(LOG_LEVEL, AppleJuice.GetInstance().m_gameID, LOG_TYPE);
			if (requestID > -1) {
				for (Map.Entry<String, Long> timing : m_timings.entrySet()) {
					AJLogService.AddString(timing.getKey(), requestID);
					AJLogService.AddLong(timing.getValue(), requestID);
				}
				AJLogService.AddString(m_mconnIp, requestID);
				AJLogService.AddString(m_tconnIp, requestID);
				AJLogService.AddInt(m_mconnError, requestID);
				AJLogService.AddInt(m_tconnError, requestID);
				AJLogService.EndLog(requestID);
			}
		}
		StartLog();
	}

	public synchronized void StartTiming(String key) {
		m_startTimes.put(key, System.currentTimeMillis());
	}

	/**
	 * Milliseconds since StartTiming of the same key; a key never started is ignored.
	 */
	public synchronized void EndTiming(String key) {
		Long startTime = m_startTimes.remove(key);
		if (startTime != null) {
			m_timings.put(key, System.currentTimeMillis() - startTime);
		}
	}

	public synchronized void SetMconnIp(String ip) {
		m_mconnIp = ip;
	}

	public synchronized void SetTconnIp(String ip) {
		m_tconnIp = ip;
	}

	public synchronized void SetMconnError(Integer errorCode) {
		m_mconnError = errorCode;
	}

	public synchronized void SetTconnError(int errorCode) {
		m_tconnError = errorCode;
	}
}
