/*
 * Reply that holds, after the shared result, two ints (iOrder, iFriendCnt) and one length-prefixed
 * string szRankName, read in exactly that order.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetHRFRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iOrder;
	public int iFriendCnt;
	public String szRankName;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iOrder);
		stream.WriteInt(iFriendCnt);
		stream.WriteString(szRankName);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iOrder = stream.ReadInt();
		iFriendCnt = stream.ReadInt();
		szRankName = stream.ReadString();
	}
}
