/*
 * Batch user lookup reply: after the shared result, an int count and then that many
 * TIgamePlusUserInfo records. Write needs astUserArray to have at least iRetNum entries.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIGamePlusGetBatchUserRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iRetNum;
	public TIgamePlusUserInfo[] astUserArray = new TIgamePlusUserInfo[0];

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iRetNum);
		for (int i = 0; i < iRetNum; i++) {
			astUserArray[i].Write(stream);
		}
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iRetNum = stream.ReadInt();
		astUserArray = new TIgamePlusUserInfo[iRetNum];
		for (int i = 0; i < iRetNum; i++) {
			astUserArray[i] = new TIgamePlusUserInfo();
			astUserArray[i].Read(stream);
		}
	}
}
