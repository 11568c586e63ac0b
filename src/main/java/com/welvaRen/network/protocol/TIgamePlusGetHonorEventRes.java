/*
 * Honor event reply: after the shared result, an int count and then that many TIgamePlusHonorEvent
 * records, each only an eight-byte id. With a count of 3, the bytes after the result are 4 + 3 × 8
 * = 28.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetHonorEventRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iRetNum;
	public TIgamePlusHonorEvent[] astEventArray = new TIgamePlusHonorEvent[0];

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iRetNum);
		for (int i = 0; i < iRetNum; i++) {
			astEventArray[i].Write(stream);
		}
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iRetNum = stream.ReadInt();
		astEventArray = new TIgamePlusHonorEvent[iRetNum];
		for (int i = 0; i < iRetNum; i++) {
			astEventArray[i] = new TIgamePlusHonorEvent();
			astEventArray[i].Read(stream);
		}
	}
}
