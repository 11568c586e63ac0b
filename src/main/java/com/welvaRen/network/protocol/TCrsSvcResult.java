/*
 * Result header placed first in each TCrsSvcRes reply, encoded as one four-byte big-endian int
 * iRet.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCrsSvcResult extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public int iRet;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteInt(iRet);
	}

	@Override
	public void Read(AJBufferStream stream) {
		iRet = stream.ReadInt();
	}
}
