/*
 * One ad entry, held as two strings: szLinkUrl and then szImageUrl, each a length-prefixed string;
 * TCSAdRes carries an array of these.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCSAdInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public String szLinkUrl;
	public String szImageUrl;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteString(szLinkUrl);
		stream.WriteString(szImageUrl);
	}

	@Override
	public void Read(AJBufferStream stream) {
		szLinkUrl = stream.ReadString();
		szImageUrl = stream.ReadString();
	}
}
