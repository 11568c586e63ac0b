/*
 * One honor event record, an element of TIgamePlusGetHonorEventRes arrays, made of a single
 * eight-byte id.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusHonorEvent extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwEventId;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwEventId);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwEventId = stream.ReadLong();
	}
}
