/*
 * Game summary carried in an AJBufferStream: a long id, then three strings, each a short length
 * and UTF-8 bytes. Read takes the fields in the same order that Write puts them, and both sides of
 * the exchange must keep that order.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TBaseGameInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwGameId;
	public String szGameName;
	public String szLogoUrl;
	public String szPubTrade;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwGameId);
		stream.WriteString(szGameName);
		stream.WriteString(szLogoUrl);
		stream.WriteString(szPubTrade);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwGameId = stream.ReadLong();
		szGameName = stream.ReadString();
		szLogoUrl = stream.ReadString();
		szPubTrade = stream.ReadString();
	}
}
