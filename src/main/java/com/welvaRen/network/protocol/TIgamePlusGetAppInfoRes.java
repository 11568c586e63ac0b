/*
 * App info reply: after the shared result, one TIgamePlusAppInfo struct written inline, with no
 * count or length before it.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetAppInfoRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public TIgamePlusAppInfo stAppInfo = new TIgamePlusAppInfo();

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stAppInfo.Write(stream);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		stAppInfo.Read(stream);
	}
}
