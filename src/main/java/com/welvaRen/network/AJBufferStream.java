/*
 * Serializes values to and from a byte array with a single cursor shared by reads and writes, and
 * m_length marks the end of valid data. Writes grow the array as needed and move m_length only
 * when they pass it, so writing after SetPosition overwrites in place. Reads check against
 * m_length and throw IndexOutOfBoundsException rather than read past it.
 */
package com.welvaRen.network;

import java.io.UnsupportedEncodingException;

/**
 * A growable byte buffer with one cursor for reading and writing. Numbers are big-endian; a
 * string is a short byte count followed by its UTF-8 bytes.
 */
public class AJBufferStream {
	/**
	 * Starts at 64 bytes and at least doubles whenever a write would pass its end.
	 */
	private byte[] m_buffer = new byte[64];
	public int m_position = 0;
	public int m_length = 0;

	public void SetPosition(int position) {
		m_position = position;
	}

	public int AvailableBytes() {
		return m_length - m_position;
	}

	public byte[] GetBytes() {
		byte[] bytes = new byte[m_length];
		System.arraycopy(m_buffer, 0, bytes, 0, m_length);
		return bytes;
	}

	private void CheckRead(int len) {
		if (len < 0 || m_position + len > m_length) {
			throw new IndexOutOfBoundsException("read " + len + " at " + m_position + " of " + m_length);
		}
	}

	private void PrepareWrite(int len) {
		if (m_position + len > m_buffer.length) {
			// Example: a 64-byte array with the cursor at 60 and an 8-byte write grows to max(128,
			// 68) = 128; a 200-byte write at cursor 0 gives 200.
			byte[] buffer = new byte[Math.max(m_buffer.length * 2, m_position + len)];
			System.arraycopy(m_buffer, 0, buffer, 0, m_length);
			m_buffer = buffer;
		}
	}

	private void EndWrite(int len) {
		m_position += len;
		if (m_position > m_length) {
			m_length = m_position;
		}
	}

	public int ReadByte() {
		CheckRead(1);
		return m_buffer[m_position++] & 0xFF;
	}

	public short ReadShort() {
		CheckRead(2);
		// Each byte is masked before shifting so a negative byte does not sign-extend; bytes 0x01
		// 0x02 give 258.
		short value = (short) (((m_buffer[m_position] & 0xFF) << 8) | (m_buffer[m_position + 1] & 0xFF));
		m_position += 2;
		return value;
	}

	public int ReadInt() {
		CheckRead(4);
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (m_buffer[m_position + i] & 0xFF);
		}
		m_position += 4;
		return value;
	}

	public long ReadLong() {
		CheckRead(8);
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (m_buffer[m_position + i] & 0xFF);
		}
		m_position += 8;
		return value;
	}

	public String ReadString() {
		// The length prefix is read as unsigned, 0 to 65535.
		int len = ReadShort() & 0xFFFF;
		byte[] bytes = new byte[len];
		ReadBytes(bytes, 0, len);
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void ReadBytes(byte[] dst, int dstOff, int len) {
		CheckRead(len);
		System.arraycopy(m_buffer, m_position, dst, dstOff, len);
		m_position += len;
	}

	public void ReadBytesTo(AJBufferStream dst, int off, int len) {
		dst.WriteBytesFrom(this, off, len);
	}

	public void WriteByte(int value) {
		PrepareWrite(1);
		m_buffer[m_position] = (byte) value;
		EndWrite(1);
	}

	public void WriteShort(short value) {
		PrepareWrite(2);
		short2Byte(value, m_buffer, m_position);
		EndWrite(2);
	}

	public void WriteInt(int value) {
		PrepareWrite(4);
		int2Byte(value, m_buffer, m_position);
		EndWrite(4);
	}

	public void WriteLong(long value) {
		PrepareWrite(8);
		long2Byte(value, m_buffer, m_position);
		EndWrite(8);
	}

	public void WriteString(String value) {
		byte[] bytes;
		try {
			bytes = value == null ? new byte[0] : value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		// The short prefix holds the byte length, which ReadString reads back unsigned, so lengths
		// up to 65535 round-trip; null is written as length 0 and reads back as an empty string.
		WriteShort((short) bytes.length);
		WriteBytes(bytes, 0);
	}

	public void WriteBytes(byte[] src, int off) {
		WriteBytes(src, off, src.length - off);
	}

	public void WriteBytes(byte[] src, int off, int len) {
		PrepareWrite(len);
		System.arraycopy(src, off, m_buffer, m_position, len);
		EndWrite(len);
	}

	public void WriteBytesFrom(AJBufferStream src, int off, int len) {
		// The source cursor moves by off before the bounds check and by len after the copy, so off
		// skips bytes past the source's cursor.
		src.m_position += off;
		src.CheckRead(len);
		WriteBytes(src.m_buffer, src.m_position, len);
		src.m_position += len;
	}

	/**
	 * Drops bytes already read: the unread ones move to the start and the cursor returns to 0.
	 * Example: length 10 with the cursor at 4 leaves 6 bytes.
	 */
	public void UselessClean() {
		System.arraycopy(m_buffer, m_position, m_buffer, 0, m_length - m_position);
		m_length -= m_position;
		m_position = 0;
	}

	public static void int2Byte(int value, byte[] dst, int off) {
		for (int i = 0; i < 4; i++) {
			// Most significant byte first: 0x01020304 becomes 01 02 03 04.
			dst[off + i] = (byte) (value >> (24 - 8 * i));
		}
	}

	public static byte[] int2Byte(int value) {
		byte[] bytes = new byte[4];
		int2Byte(value, bytes, 0);
		return bytes;
	}

	public static void short2Byte(short value, byte[] dst, int off) {
		dst[off] = (byte) (value >> 8);
		dst[off + 1] = (byte) value;
	}

	public static void long2Byte(long value, byte[] dst, int off) {
		for (int i = 0; i < 8; i++) {
			dst[off + i] = (byte) (value >> (56 - 8 * i));
		}
	}

	public static void WriteBytesToBytes(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
		System.arraycopy(src, srcOff, dst, dstOff, len);
	}
}
