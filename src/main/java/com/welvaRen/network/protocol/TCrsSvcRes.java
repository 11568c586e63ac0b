package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

/**
 * Common supertype of the replies that come back through AJTconndService.SendCrsMsg: every reply
 * body starts with stResult (int iRet, 0 = success), then the subclass's fields. The fields are
 * read whatever iRet is. AJNetworkUtils.ProccessRetMap gives 0x9A0000 + iRet for a non-zero
 * iRet, and 0x970000 when UnPack fails with iRet 0.
 */
public abstract class TCrsSvcRes extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public TCrsSvcResult stResult = new TCrsSvcResult();

	protected abstract void WriteFields(AJBufferStream stream);

	protected abstract void ReadFields(AJBufferStream stream);

	@Override
	public void Write(AJBufferStream stream) {
		stResult.Write(stream);
		WriteFields(stream);
	}

	@Override
	public void Read(AJBufferStream stream) {
		stResult.Read(stream);
		ReadFields(stream);
	}
}
