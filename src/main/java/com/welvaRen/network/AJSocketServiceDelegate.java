/*
 * Callbacks to handle a queue of received streams, pack received bytes for a delegate and report
 * socket error codes.
 */
package com.welvaRen.network;

import java.util.Vector;

public interface AJSocketServiceDelegate {
	void HandMessage(Vector<AJBufferStream> recvQueue);

	int PackRecvData(int recvLen, AJBufferStream recvBuf, AJSocketDelegate delegate);

	void HandleSocketError(int errorCode);
}
