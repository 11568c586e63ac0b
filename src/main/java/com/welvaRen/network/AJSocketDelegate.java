/*
 * Receives one protocol message handed over as an AJBufferStream.
 */
package com.welvaRen.network;

public interface AJSocketDelegate {
	void RecvProtocol(AJBufferStream stream);
}
