/*
 * Area login reply that carries only the shared result code, with no fields after it on the wire.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCrsSvcResLoginArea extends TCrsSvcRes {
	private static final long serialVersionUID = 1L;

	@Override
	protected void WriteFields(AJBufferStream stream) {
	}

	@Override
	protected void ReadFields(AJBufferStream stream) {
	}
}
