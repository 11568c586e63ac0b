/*
 * Body of a socket packet: the payload as an int byte count and then the bytes, through the base
 * class helpers.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCSMoreAppBody extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public byte[] szData = new byte[0];

	@Override
	public void Write(AJBufferStream stream) {
		WriteData(stream, szData);
	}

	@Override
	public void Read(AJBufferStream stream) {
		szData = ReadData(stream);
	}
}
