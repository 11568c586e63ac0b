/*
 * One tip: a long id, an int type, the szGameVersions string, an int expiration, then the title,
 * content and URL strings, and an int reward level. Read and Write walk the same sequence of mixed
 * ints, longs and strings, so a field moved in one must be moved in the other.
 * TIgamePlusGetTipsRes carries an array of these.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIGamePlusTipsInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwTipsId;
	public int iType;
	public String szGameVersions;
	public int dwExpiration;
	public String szTitle;
	public String szContent;
	public String szTipsUrl;
	public int iRewardLevel;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwTipsId);
		stream.WriteInt(iType);
		stream.WriteString(szGameVersions);
		stream.WriteInt(dwExpiration);
		stream.WriteString(szTitle);
		stream.WriteString(szContent);
		stream.WriteString(szTipsUrl);
		stream.WriteInt(iRewardLevel);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwTipsId = stream.ReadLong();
		iType = stream.ReadInt();
		szGameVersions = stream.ReadString();
		dwExpiration = stream.ReadInt();
		szTitle = stream.ReadString();
		szContent = stream.ReadString();
		szTipsUrl = stream.ReadString();
		iRewardLevel = stream.ReadInt();
	}
}
