/*
 * User record: a long dwUin and then szName and szLogourl as length-prefixed strings. It is the
 * element type of the batch user and game links replies, and the profile reply nests one.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusUserInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwUin;
	public String szName;
	public String szLogourl;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwUin);
		stream.WriteString(szName);
		stream.WriteString(szLogourl);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwUin = stream.ReadLong();
		szName = stream.ReadString();
		szLogourl = stream.ReadString();
	}
}
