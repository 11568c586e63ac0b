/*
 * Tips request body: one four-byte int, iTipsType, and nothing else.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetTipsReq extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public int iTipsType;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteInt(iTipsType);
	}

	@Override
	public void Read(AJBufferStream stream) {
		iTipsType = stream.ReadInt();
	}
}
