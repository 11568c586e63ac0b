/*
 * Area login request body: two longs (dwUin, dwAppID), the int area id, three version strings,
 * then iChannel and the two screen ints, then szAppVer, szTelecomOper and szNetwork. Read mirrors
 * Write field for field, so a field added or moved in one method must be changed the same way in
 * the other.
 */
package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

public class TCrsSvcReqLoginArea extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public long dwUin;
	public long dwAppID;
	public int dwAreaID;
	public String szAjCltVer;
	public String szTermSoftVer;
	public String szTermHardVer;
	public int iChannel;
	public int dwScreenX;
	public int dwScreenY;
	public String szAppVer;
	public String szTelecomOper;
	public String szNetwork;

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteLong(dwUin);
		stream.WriteLong(dwAppID);
		stream.WriteInt(dwAreaID);
		stream.WriteString(szAjCltVer);
		stream.WriteString(szTermSoftVer);
		stream.WriteString(szTermHardVer);
		// The wire order mixes ints and strings instead of grouping them by type, so any other
		// parser of this body must follow this exact sequence.
		stream.WriteInt(iChannel);
		stream.WriteInt(dwScreenX);
		stream.WriteInt(dwScreenY);
		stream.WriteString(szAppVer);
		stream.WriteString(szTelecomOper);
		stream.WriteString(szNetwork);
	}

	@Override
	public void Read(AJBufferStream stream) {
		dwUin = stream.ReadLong();
		dwAppID = stream.ReadLong();
		dwAreaID = stream.ReadInt();
		szAjCltVer = stream.ReadString();
		szTermSoftVer = stream.ReadString();
		szTermHardVer = stream.ReadString();
		iChannel = stream.ReadInt();
		dwScreenX = stream.ReadInt();
		dwScreenY = stream.ReadInt();
		szAppVer = stream.ReadString();
		szTelecomOper = stream.ReadString();
		szNetwork = stream.ReadString();
	}
}
