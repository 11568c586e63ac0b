package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

/**
 * Ad list reply: an int count and then that many TCSAdInfo records. Read sizes the array from the
 * count, while Write needs astAdArray to hold at least iAdNum entries.
 */
public class TCSAdRes extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public int iAdNum;
	public TCSAdInfo[] astAdArray = new TCSAdInfo[0];

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteInt(iAdNum);
		for (int i = 0; i < iAdNum; i++) {
			astAdArray[i].Write(stream);
		}
	}

	@Override
	public void Read(AJBufferStream stream) {
		iAdNum = stream.ReadInt();
		astAdArray = new TCSAdInfo[iAdNum];
		for (int i = 0; i < iAdNum; i++) {
			astAdArray[i] = new TCSAdInfo();
			astAdArray[i].Read(stream);
		}
	}
}
