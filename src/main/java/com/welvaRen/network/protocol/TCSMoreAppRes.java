/*
 * More-apps list reply: a returned count, a total count, and then returned-count TCSMoreAppInfo
 * records.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCSMoreAppRes extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	/**
	 * Number of records in this reply, and the only value that drives the loops; Write needs
	 * astAppLists to hold at least this many, and dwTotalCount is passed through without being
	 * used here.
	 */
	public int dwRetCount;
	public int dwTotalCount;
	public TCSMoreAppInfo[] astAppLists = new TCSMoreAppInfo[0];

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteInt(dwRetCount);
		stream.WriteInt(dwTotalCount);
		for (int i = 0; i < dwRetCount; i++) {
			astAppLists[i].Write(stream);
		}
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwRetCount = stream.ReadInt();
		dwTotalCount = stream.ReadInt();
		astAppLists = new TCSMoreAppInfo[dwRetCount];
		for (int i = 0; i < dwRetCount; i++) {
			astAppLists[i] = new TCSMoreAppInfo();
			astAppLists[i].Read(stream);
		}
	}
}
