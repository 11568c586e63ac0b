package com.welvaRen.network;

/**
 * Packets of the platform session (AJTconndService), big-endian, strings and byte arrays as in
 * AJBufferStream / protocol.TProtocolBase.
 *
 * Every packet: byte 1, byte 0, byte cmd, byte 0, int headLength, int bodyLength, the rest of the
 * head (headLength - 12 bytes), the body (bodyLength bytes). cmd: 0 NONE (data), 1 CHGSKEY,
 * 4 IDENT, 7 STOP, 8 SYN.
 *
 * Client to server:
 * - SYN, head 12, body: long uin, int count, count x long application id, int signature type,
 *   int signature length, signature (WUserSigInfo._userStSig of the sign-in).
 * - IDENT, head 12, body: int sessionId from the server's SYN.
 * - NONE, head 24: int cmd (100), int subCmd (AJCmdIDs), int requestID; body: the request.
 * Server to client:
 * - SYN, body: int result (0 = signature accepted), int sessionId.
 * - IDENT, body: int result (0 = session open), then CHGSKEY, body: int result (0 = ready; the
 *   client then sends sub-command 1000).
 * - STOP, body: int reason (8 = signature refused or expired: the client signs in again).
 * - NONE, head 24 as above with the reply's subCmd (request + 1) and the requestID echoed; body:
 *   the reply, a protocol.TCrsSvcRes (int iRet, then the fields).
 */
public class AJLoginPackInterface {
	static final int BASE_LENGTH = 12;
	static final int DATA_HEAD_LENGTH = 24;

	public class Result {
		public int m_retCode = -1;
		public byte[] m_retBuffer;
		public int m_requestID;
	}

	private static byte[] Packet(int cmd, byte[] head, byte[] body) {
		AJBufferStream stream = new AJBufferStream();
		stream.WriteByte(1);
		stream.WriteByte(0);
		stream.WriteByte(cmd);
		stream.WriteByte(0);
		stream.WriteInt(BASE_LENGTH + head.length);
		stream.WriteInt(body.length);
		stream.WriteBytes(head, 0);
		stream.WriteBytes(body, 0);
		return stream.GetBytes();
	}

	private static AJBufferStream Stream(byte[] packet) {
		AJBufferStream stream = new AJBufferStream();
		stream.WriteBytes(packet, 0);
		stream.SetPosition(0);
		return stream;
	}

	private static int ReadResult(byte[] packet) {
		try {
			AJBufferStream stream = Stream(packet);
			stream.SetPosition(4);
			stream.SetPosition(stream.ReadInt());
			return stream.ReadInt();
		} catch (IndexOutOfBoundsException e) {
			return -1;
		}
	}

	public static byte[] LoginPlatform(long uin) {
		if (AJAuthPackInterface.s_sig == null) {
			return null;
		}
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteInt(AJAuthPackInterface.s_applicationIDs.length);
		for (long applicationID : AJAuthPackInterface.s_applicationIDs) {
			body.WriteLong(applicationID);
		}
		body.WriteInt(AJAuthPackInterface.s_sigType);
		body.WriteInt(AJAuthPackInterface.s_sig.length);
		body.WriteBytes(AJAuthPackInterface.s_sig, 0);
		return Packet(AJTconndService.TDPU_CMD_SYN, new byte[0], body.GetBytes());
	}

	public static void HandleTpduCmdSyn(byte[] packet, Result result) {
		try {
			AJBufferStream stream = Stream(packet);
			stream.SetPosition(4);
			stream.SetPosition(stream.ReadInt());
			result.m_retCode = stream.ReadInt();
			if (result.m_retCode == 0) {
				result.m_retBuffer = Packet(AJTconndService.TDPU_CMD_IDENT, new byte[0],
						AJBufferStream.int2Byte(stream.ReadInt()));
			}
		} catch (IndexOutOfBoundsException e) {
			result.m_retCode = -1;
		}
	}

	public static int HandleTpduCmdIdent(byte[] packet) {
		return ReadResult(packet);
	}

	public static int HandleTpduCmdChgSkey(byte[] packet) {
		return ReadResult(packet);
	}

	public static int HandleTpduCmdStop(byte[] packet) {
		return ReadResult(packet);
	}

	public static byte[] SendCrsMsg(int cmd, int subCmd, byte[] body, int requestID) {
		AJBufferStream head = new AJBufferStream();
		head.WriteInt(cmd);
		head.WriteInt(subCmd);
		head.WriteInt(requestID);
		return Packet(AJTconndService.TDPU_CMD_NONE, head.GetBytes(), body == null ? new byte[0] : body);
	}

	public static void HandleTpduCmdNone(byte[] packet, Result result) {
		try {
			AJBufferStream stream = Stream(packet);
			stream.SetPosition(4);
			int headLength = stream.ReadInt();
			int bodyLength = stream.ReadInt();
			if (headLength < DATA_HEAD_LENGTH) {
				result.m_retCode = -1;
				return;
			}
			stream.SetPosition(20);
			result.m_requestID = stream.ReadInt();
			stream.SetPosition(headLength);
			result.m_retBuffer = new byte[bodyLength];
			stream.ReadBytes(result.m_retBuffer, 0, bodyLength);
			result.m_retCode = 0;
		} catch (IndexOutOfBoundsException e) {
			result.m_retCode = -1;
		}
	}
}
