/*
 * Game links reply: after the shared result, the count returned in this reply, the overall total,
 * and then iCurReturnNum user records. Only iCurReturnNum sizes the array and the loop, so for 10
 * returned out of 57 the reply holds 10 records.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIGamePlusGetGameLinksRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iCurReturnNum;
	public int iTotal;
	public TIgamePlusUserInfo[] astUserArray = new TIgamePlusUserInfo[0];

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iCurReturnNum);
		stream.WriteInt(iTotal);
		for (int i = 0; i < iCurReturnNum; i++) {
			astUserArray[i].Write(stream);
		}
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iCurReturnNum = stream.ReadInt();
		iTotal = stream.ReadInt();
		astUserArray = new TIgamePlusUserInfo[iCurReturnNum];
		for (int i = 0; i < iCurReturnNum; i++) {
			astUserArray[i] = new TIgamePlusUserInfo();
			astUserArray[i].Read(stream);
		}
	}
}
