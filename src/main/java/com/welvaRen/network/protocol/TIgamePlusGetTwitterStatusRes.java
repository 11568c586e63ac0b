/*
 * Status reply: after the shared result, one four-byte int iStatus and nothing more.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusGetTwitterStatusRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iStatus;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iStatus);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iStatus = stream.ReadInt();
	}
}
