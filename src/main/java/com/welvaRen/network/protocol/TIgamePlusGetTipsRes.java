/*
 * Tips reply: after the shared result, an int count and then that many TIGamePlusTipsInfo records.
 * Write needs astTipsArray to hold at least iTipsNum entries, and Read replaces the array with one
 * sized afresh.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetTipsRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iTipsNum;
	public TIGamePlusTipsInfo[] astTipsArray = new TIGamePlusTipsInfo[0];

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iTipsNum);
		for (int i = 0; i < iTipsNum; i++) {
			astTipsArray[i].Write(stream);
		}
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iTipsNum = stream.ReadInt();
		astTipsArray = new TIGamePlusTipsInfo[iTipsNum];
		for (int i = 0; i < iTipsNum; i++) {
			astTipsArray[i] = new TIGamePlusTipsInfo();
			astTipsArray[i].Read(stream);
		}
	}
}
