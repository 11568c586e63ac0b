/*
 * Send-tips reply: after the shared result, one int iTipsRemnant and no other fields.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusSendTipsRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public int iTipsRemnant;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteInt(iTipsRemnant);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		iTipsRemnant = stream.ReadInt();
	}
}
