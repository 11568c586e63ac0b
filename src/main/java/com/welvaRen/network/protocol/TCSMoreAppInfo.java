/*
 * One app in the more-apps list: a long id and then four length-prefixed strings (szUrl, szSchema,
 * szAppName, szIcon). Read must take the fields in the same order Write puts them, because the
 * stream has no field tags.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCSMoreAppInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwAppID;
	public String szUrl;
	public String szSchema;
	public String szAppName;
	public String szIcon;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwAppID);
		stream.WriteString(szUrl);
		stream.WriteString(szSchema);
		stream.WriteString(szAppName);
		stream.WriteString(szIcon);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwAppID = stream.ReadLong();
		szUrl = stream.ReadString();
		szSchema = stream.ReadString();
		szAppName = stream.ReadString();
		szIcon = stream.ReadString();
	}
}
