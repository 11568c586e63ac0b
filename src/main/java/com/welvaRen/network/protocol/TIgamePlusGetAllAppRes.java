/*
 * Full game list reply: after the shared result, a returned count, an overall total, and then
 * iRetGameNum TBaseGameInfo records. TIgamePlusGetTagRes reuses this layout unchanged. Write needs
 * astGameInfoArray to hold at least iRetGameNum entries, and iGameTotal sizes nothing.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetAllAppRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iRetGameNum;
	public int iGameTotal;
	public TBaseGameInfo[] astGameInfoArray = new TBaseGameInfo[0];

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iRetGameNum);
		stream.WriteInt(iGameTotal);
		for (int i = 0; i < iRetGameNum; i++) {
			astGameInfoArray[i].Write(stream);
		}
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iRetGameNum = stream.ReadInt();
		iGameTotal = stream.ReadInt();
		astGameInfoArray = new TBaseGameInfo[iRetGameNum];
		for (int i = 0; i < iRetGameNum; i++) {
			astGameInfoArray[i] = new TBaseGameInfo();
			astGameInfoArray[i].Read(stream);
		}
	}
}
