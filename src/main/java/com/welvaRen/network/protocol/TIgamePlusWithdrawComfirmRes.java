/*
 * Reply that holds, after the shared result, one length-prefixed string szBillNo and nothing else.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TIgamePlusWithdrawComfirmRes extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;
	public String szBillNo;

	@Override
	protected void WriteFields(AJBufferStream stream) {
		stream.WriteString(szBillNo);
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
		szBillNo = stream.ReadString();
	}
}
