/*
 * App details record: a long dwAppId and then five length-prefixed strings in declared order.
 * TIgamePlusGetAppInfoRes embeds it and hands its reading and writing straight to these methods,
 * so the order here is also that reply's wire order.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusAppInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwAppId;
	public String szAppName;
	public String szLlogourl;
	public String szAppStore;
	public String szAppVer;
	public String szScreenDes;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwAppId);
		stream.WriteString(szAppName);
		stream.WriteString(szLlogourl);
		stream.WriteString(szAppStore);
		stream.WriteString(szAppVer);
		stream.WriteString(szScreenDes);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwAppId = stream.ReadLong();
		szAppName = stream.ReadString();
		szLlogourl = stream.ReadString();
		szAppStore = stream.ReadString();
		szAppVer = stream.ReadString();
		szScreenDes = stream.ReadString();
	}
}
