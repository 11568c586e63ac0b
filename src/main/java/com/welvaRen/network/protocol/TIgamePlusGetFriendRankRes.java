/*
 * Friend ranking reply: after the shared result, an int count and then that many
 * TIgamePlusRankInfo entries. Each Read builds the array anew, replacing what was there before.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetFriendRankRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iRetNum;
	public TIgamePlusRankInfo[] astRankArray = new TIgamePlusRankInfo[0];

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iRetNum);
		for (int i = 0; i < iRetNum; i++) {
			astRankArray[i].Write(stream);
		}
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iRetNum = stream.ReadInt();
		astRankArray = new TIgamePlusRankInfo[iRetNum];
		for (int i = 0; i < iRetNum; i++) {
			astRankArray[i] = new TIgamePlusRankInfo();
			astRankArray[i].Read(stream);
		}
	}
}
