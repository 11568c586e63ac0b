/*
 * One ranking entry: a long dwUin, szName and szLogourl as length-prefixed strings, and an int
 * iScore. It repeats TIgamePlusUserInfo's three-field layout with a score added at the end, but
 * does not extend that class.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusRankInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwUin;
	public String szName;
	public String szLogourl;
	public int iScore;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwUin);
		stream.WriteString(szName);
		stream.WriteString(szLogourl);
		stream.WriteInt(iScore);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwUin = stream.ReadLong();
		szName = stream.ReadString();
		szLogourl = stream.ReadString();
		iScore = stream.ReadInt();
	}
}
