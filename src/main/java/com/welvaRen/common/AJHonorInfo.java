/*
 * Each RequestHonorInfo call creates a HonorRequest, registers it under a new id and fires two
 * requests at once. One fetches the honour config, whose file URL is then downloaded through a
 * shared AJTaskExecutor; the other fetches the user's honour events. TryFinish joins the two
 * results once both are present and marks each honour unlocked if an event carries its id. Either
 * the first failure or the join ends the request through Finish, which unregisters it and calls
 * back; results that arrive later find it gone and are dropped.
 */
package com.welvaRen.common;

import com.welvaRen.AppleJuice;
import com.welvaRen.http.AJHttpTask;
import com.welvaRen.http.AJTask;
import com.welvaRen.http.AJTaskExecutor;
import com.welvaRen.http.AJTaskListener;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIgamePlusGetCfgRes;
import com.welvaRen.network.protocol.TIgamePlusGetHonorEventRes;
import com.welvaRen.network.requests.AJGameRequest;
import com.welvaRen.network.requests.AJHonorRequest;
import com.welvaRen.tools.AJNetworkUtils;

import java.util.HashMap;

/**
 * A game's honours for a user: the honour list is the XML file named by the game's honour
 * config (config type 1), and the user's honour events mark which of them are unlocked. The
 * callback map holds "honors" (AJHonorXmlParser.HonorInfo[], null when the file can't be read)
 * or "errorNo" (Integer).
 */
public class AJHonorInfo {
	private static final int HONOR_CFG_TYPE = 1;
	private static final int ERROR_HTTP = 0x990002;

	private static AJHonorInfo sInstance = null;

	private int m_lastRequestID = 0;
	private HashMap<Integer, HonorRequest> m_requests = new HashMap<Integer, HonorRequest>();
	/**
	 * Created on the first request with the application context and then reused for every
	 * download.
	 */
	private AJTaskExecutor m_taskExecutor = null;

	public static AJHonorInfo GetInstance() {
		if (sInstance == null) {
			sInstance = new AJHonorInfo();
		}
		return sInstance;
	}

	public int RequestHonorInfo(long appId, long uin, IRequestCallBack callBack) {
		if (m_taskExecutor == null) {
			m_taskExecutor = new AJTaskExecutor(AppleJuice.GetInstance().GetContext());
		}
		// Pre-increment, so ids start at 1 and rise by one with each request.
		HonorRequest request = new HonorRequest(++m_lastRequestID, callBack);
		// Registered before Start, because Finish only calls back for a request that is still in
		// the map.
		m_requests.put(request.m_requestID, request);
		request.Start(appId, uin);
		return request.m_requestID;
	}

	/**
	 * The callback of a cancelled request is never called.
	 */
	public void CancelRequest(int requestID) {
		m_requests.remove(requestID);
	}

	private class HonorRequest implements AJTaskListener {
		private int m_requestID;
		private IRequestCallBack m_callBack;
		/**
		 * Kept apart from m_honors because a null honour list is a valid result, meaning the file
		 * could not be read.
		 */
		private boolean m_honorsArrived = false;
		private AJHonorXmlParser.HonorInfo[] m_honors = null;
		private TIgamePlusGetHonorEventRes m_events = null;

		HonorRequest(int requestID, IRequestCallBack callBack) {
			m_requestID = requestID;
			m_callBack = callBack;
		}

		void Start(long appId, long uin) {
			AJGameRequest.RequestGameInfo(HONOR_CFG_TYPE, appId, new IRequestCallBack() {
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetCfg(retMap);
				}
			});
			AJHonorRequest.RequestHonorEvent(uin, appId, new IRequestCallBack() {
				public void RequestFinished(HashMap<String, Object> retMap) {
					HandleGetHonorEvent(retMap);
				}
			});
		}

		private void HandleGetCfg(HashMap<String, Object> retMap) {
			TIgamePlusGetCfgRes cfgRes = new TIgamePlusGetCfgRes();
			int ret = AJNetworkUtils.ProccessRetMap(retMap, cfgRes);
			if (ret != 0) {
				Fail(ret);
				return;
			}
			m_taskExecutor.execute(new AJHttpTask(this, cfgRes.szFileUrl));
		}

		public void taskCompleted(AJTask<?> task, Object result) {
			try {
				// The download result is taken as text and re-encoded to UTF-8 bytes for the
				// parser.
				m_honors = AJHonorXmlParser.Parser(result.toString().getBytes("UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				m_honors = null;
			}
			m_honorsArrived = true;
			TryFinish();
		}

		public void taskFailed(AJTask<?> task, boolean cancelNetWork, Throwable e) {
			Fail(ERROR_HTTP);
		}

		private void HandleGetHonorEvent(HashMap<String, Object> retMap) {
			TIgamePlusGetHonorEventRes events = new TIgamePlusGetHonorEventRes();
			int ret = AJNetworkUtils.ProccessRetMap(retMap, events);
			if (ret != 0) {
				Fail(ret);
				return;
			}
			m_events = events;
			TryFinish();
		}

		private void TryFinish() {
			// Waits until both the file and the events have arrived, in whichever order they come.
			if (!m_honorsArrived || m_events == null) {
				return;
			}
			if (m_honors != null) {
				for (int i = 0; i < m_honors.length; ++i) {
					m_honors[i].m_hasUnlocked = false;
					// Only the first iRetNum events count; with honours 5 and 7 and a single event
					// 7, honour 7 is unlocked and 5 is not.
					for (int j = 0; j < m_events.iRetNum; ++j) {
						if (m_events.astEventArray[j].dwEventId == m_honors[i].m_honorID) {
							m_honors[i].m_hasUnlocked = true;
							break;
						}
					}
				}
			}
			HashMap<String, Object> retMap = new HashMap<String, Object>();
			retMap.put("honors", m_honors);
			Finish(retMap);
		}

		private void Fail(int errorNo) {
			HashMap<String, Object> retMap = new HashMap<String, Object>();
			retMap.put("errorNo", Integer.valueOf(errorNo));
			Finish(retMap);
		}

		private void Finish(HashMap<String, Object> retMap) {
			// remove both unregisters the request and checks it, so the callback fires at most
			// once per request and never after CancelRequest.
			if (m_requests.remove(m_requestID) == this) {
				m_callBack.RequestFinished(retMap);
			}
		}
	}
}
