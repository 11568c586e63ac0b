package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

/**
 * One finished log record, as sent to the log server: int length of the whole packet, long
 * m_logId, short m_logFlag, long m_gameId, long m_logType, int data length, data (the typed
 * values AJLogService appended). The server acks each record with 12 bytes: short 12, byte 0,
 * int logId (low 32 bits), int result (0 = stored, the client then deletes the row), byte 0.
 */
public class TLogInfo extends TProtocolBase {
	private static final long serialVersionUID = 1L;
	private long m_logId;
	private short m_logFlag;
	private long m_gameId;
	private long m_logType;
	private byte[] m_logData = new byte[0];

	public TLogInfo(long logId) {
		m_logId = logId;
	}

	public long GetLogId() {
		return m_logId;
	}

	public void SetLogFlag(short logFlag) {
		m_logFlag = logFlag;
	}

	public short GetLogFlag() {
		return m_logFlag;
	}

	public void SetGameId(long gameId) {
		m_gameId = gameId;
	}

	public long GetGameId() {
		return m_gameId;
	}

	public void SetLogType(long logType) {
		m_logType = logType;
	}

	public long GetLogType() {
		return m_logType;
	}

	public void SetLogData(byte[] logData) {
		if (logData == null) {
			return;
		}
		byte[] data = new byte[m_logData.length + logData.length];
		System.arraycopy(m_logData, 0, data, 0, m_logData.length);
		System.arraycopy(logData, 0, data, m_logData.length, logData.length);
		m_logData = data;
	}

	public byte[] GetLogData() {
		return m_logData;
	}

	public int GetLogSize() {
		return m_logData.length;
	}

	@Override
	public void Write(AJBufferStream stream) {
		stream.WriteInt(4 + 8 + 2 + 8 + 8 + 4 + m_logData.length);
		stream.WriteLong(m_logId);
		stream.WriteShort(m_logFlag);
		stream.WriteLong(m_gameId);
		stream.WriteLong(m_logType);
		WriteData(stream, m_logData);
	}

	@Override
	public void Read(AJBufferStream stream) {
		stream.ReadInt();
		m_logId = stream.ReadLong();
		m_logFlag = stream.ReadShort();
		m_gameId = stream.ReadLong();
		m_logType = stream.ReadLong();
		m_logData = ReadData(stream);
	}
}
