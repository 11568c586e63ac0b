package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

/**
 * One packet on the more-apps and activity sockets: int iLength (the whole packet's bytes,
 * 16 + data length), int iCmd (AJCmdIDs.CS_*), int iSequence (echoed in the reply), then stBody
 * (int data length, data). The data of a request or reply is the Pack() of its TCS* class.
 */
public class TCSMoreAppPkg extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	public int iLength;
	public int iCmd;
	public int iSequence;
	public TCSMoreAppBody stBody = new TCSMoreAppBody();

	@Override
	public void Write(AJBufferStream stream) {
		iLength = 16 + stBody.szData.length;
		stream.WriteInt(iLength);
		stream.WriteInt(iCmd);
		stream.WriteInt(iSequence);
		stBody.Write(stream);
	}

	@Override
	public void Read(AJBufferStream stream) {
		iLength = stream.ReadInt();
		iCmd = stream.ReadInt();
		iSequence = stream.ReadInt();
		stBody.Read(stream);
	}
}
