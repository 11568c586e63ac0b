/*
 * Profile reply: after the shared result, a nested TIgamePlusUserInfo and then four ints: iHonor,
 * iLevel, iIntegral and iLevelInter. The nested struct has no length prefix, so the lengths of its
 * strings decide where the ints begin.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetProfileRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public TIgamePlusUserInfo stUserInfo = new TIgamePlusUserInfo();
	public int iHonor;
	public int iLevel;
	public int iIntegral;
	public int iLevelInter;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stUserInfo.Write(stream);
		stream.WriteInt(iHonor);
		stream.WriteInt(iLevel);
		stream.WriteInt(iIntegral);
		stream.WriteInt(iLevelInter);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		stUserInfo.Read(stream);
		iHonor = stream.ReadInt();
		iLevel = stream.ReadInt();
		iIntegral = stream.ReadInt();
		iLevelInter = stream.ReadInt();
	}
}
