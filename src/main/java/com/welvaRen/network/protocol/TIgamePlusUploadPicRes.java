/*
 * Picture upload reply: after the shared result, one length-prefixed string szPicUrl.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusUploadPicRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public String szPicUrl;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteString(szPicUrl);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		szPicUrl = stream.ReadString();
	}
}
