/*
 * Config reply: after the shared result, two length-prefixed strings, szFileUrl and then
 * szMd5Code, read in that order.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetCfgRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public String szFileUrl;
	public String szMd5Code;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteString(szFileUrl);
		stream.WriteString(szMd5Code);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		szFileUrl = stream.ReadString();
		szMd5Code = stream.ReadString();
	}
}
