/*
 * Each Send builds a new connection object, so no socket is shared between requests. Open queues
 * the packed request, arms a timer and starts the socket thread. PackRecvData cuts the incoming
 * bytes into whole packets for HandMessage. A reply, a socket error and the timer all race to
 * Finish, which lets only the first outcome through and posts Deliver to run the callback.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJSocketDelegate;
import com.welvaRen.network.AJSocketService;
import com.welvaRen.network.AJSocketServiceDelegate;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TCSMoreAppPkg;
import com.welvaRen.tools.AJMethodUtils;

import java.util.HashMap;
import java.util.Vector;

/**
 * One request on its own socket (more apps, activity centre): sends a TCSMoreAppPkg, waits for
 * one reply packet, closes, and calls back on the main thread with "data" (the reply's
 * TCSMoreAppPkg) and "requestID", or "errorNo" and "requestID".
 */
class AJCsConnection implements AJSocketServiceDelegate {
	private static final int MAX_TIME_OUT = 30;
	/**
	 * Counter behind the request IDs. Only the synchronized static Send changes it, so concurrent
	 * Sends never share an ID, and the first ID is 1.
	 */
	private static int sSequenceID = 0;

	private AJSocketService m_socketService;
	private IRequestCallBack m_callBack;
	private int m_requestID;
	private int m_timeoutID = -1;
	private boolean m_finished = false;

	static synchronized int Send(String host, int port, int cmd, byte[] data, IRequestCallBack cb) {
		AJCsConnection connection = new AJCsConnection();
		// The ID also becomes the packet's iSequence inside Open, so it must be set before Open
		// runs.
		connection.m_requestID = ++sSequenceID;
		connection.Open(host, port, cmd, data, cb);
		return connection.m_requestID;
	}

	private void Open(String host, int port, int cmd, byte[] data, IRequestCallBack cb) {
		m_callBack = cb;
		TCSMoreAppPkg pkg = new TCSMoreAppPkg();
		pkg.iCmd = cmd;
		pkg.iSequence = m_requestID;
		pkg.stBody.szData = data;
		m_socketService = new AJSocketService();
		m_socketService.SetDelegate(this);
		m_socketService.ConnectWithServer(host, port);
		m_socketService.SendProtocol(pkg.Pack());
		m_timeoutID = AJMethodUtils.sPerformSelector(this, "CheckTimeout", MAX_TIME_OUT);
		new Thread(m_socketService).start();
	}

	@Override
	public int PackRecvData(int recvLen, AJBufferStream recvBuf, AJSocketDelegate delegate) {
		// Needs at least the four-byte length field before it can measure a packet.
		while (recvLen >= 4) {
			int position = recvBuf.m_position;
			int length = recvBuf.ReadInt();
			recvBuf.SetPosition(position);
			// A length below 16 cannot hold the header, and a length above recvLen means the
			// packet has not fully arrived; either way the loop stops and returns the bytes still
			// waiting. For example, with 30 bytes buffered and a leading length of 24, one 24-byte
			// message is passed on and 6 is left.
			if (length < 16 || recvLen < length) {
				break;
			}
			AJBufferStream message = new AJBufferStream();
			message.WriteBytesFrom(recvBuf, 0, length);
			delegate.RecvProtocol(message);
			recvLen -= length;
		}
		return recvLen;
	}

	@Override
	public void HandMessage(Vector<AJBufferStream> recvQueue) {
		// Only the first queued message is decoded, and the rest are dropped, because a connection
		// handles a single reply.
		if (recvQueue.size() > 0) {
			TCSMoreAppPkg pkg = new TCSMoreAppPkg();
			HashMap<String, Object> retMap = new HashMap<String, Object>();
			if (pkg.UnPack(recvQueue.get(0).GetBytes()) == 0) {
				retMap.put("data", pkg);
			} else {
				retMap.put("errorNo", 0x970000);
			}
			recvQueue.clear();
			Finish(retMap);
		}
	}

	@Override
	public void HandleSocketError(int errorCode) {
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		// OR-ing keeps the socket's own code in the low bits, so errorCode 5 gives 0x990005.
		retMap.put("errorNo", 0x990000 | errorCode);
		Finish(retMap);
	}

	private void CheckTimeout() {
		// Cleared first so that Deliver does not try to cancel a timer that has already fired.
		m_timeoutID = -1;
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("errorNo", 0x980000);
		Finish(retMap);
	}

	private synchronized void Finish(HashMap<String, Object> retMap) {
		// The flag, checked under the lock, lets only the first of reply, error or timeout close
		// the socket and post a result; later arrivals return here.
		if (m_finished) {
			return;
		}
		m_finished = true;
		m_socketService.SetExit();
		retMap.put("requestID", m_requestID);
		AJMethodUtils.performSelector(this, "Deliver", retMap);
	}

	private void Deliver(HashMap<String, Object> retMap) {
		// Stops a timer that is still pending, so no timeout result follows a delivered reply.
		if (m_timeoutID != -1) {
			AJMethodUtils.sCancelPerformSelector(m_timeoutID);
		}
		if (m_callBack != null) {
			m_callBack.RequestFinished(retMap);
		}
	}
}
