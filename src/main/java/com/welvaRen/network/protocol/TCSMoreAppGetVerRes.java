/*
 * More-apps version reply whose data is one eight-byte long, dwServerVer, and nothing else.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCSMoreAppGetVerRes extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwServerVer;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwServerVer);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwServerVer = stream.ReadLong();
	}
}
