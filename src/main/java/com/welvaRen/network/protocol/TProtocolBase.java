package com.welvaRen.network.protocol;

import com.welvaRen.network.AJBufferStream;

import java.io.Serializable;

/**
 * Common supertype of the protocol classes. Pack writes the fields in declared order and UnPack
 * reads them back, in AJBufferStream's form: byte 1 byte, short 2, int 4, long 8 (all
 * big-endian), String as a short byte count then UTF-8, byte[] as an int count then the bytes, a
 * struct as its fields, an array as many elements as the count field before it says.
 */
public abstract class TProtocolBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void Write(AJBufferStream stream);

	public abstract void Read(AJBufferStream stream);

	public byte[] Pack() {
		AJBufferStream stream = new AJBufferStream();
		Write(stream);
		return stream.GetBytes();
	}

	/** Returns 0, or -1 when the data is missing or too short. */
	public int UnPack(byte[] data) {
		if (data == null) {
			return -1;
		}
		AJBufferStream stream = new AJBufferStream();
		stream.WriteBytes(data, 0);
		stream.SetPosition(0);
		try {
			Read(stream);
		} catch (IndexOutOfBoundsException e) {
			return -1;
		}
		return 0;
	}

	protected static void WriteData(AJBufferStream stream, byte[] data) {
		if (data == null) {
			data = new byte[0];
		}
		stream.WriteInt(data.length);
		stream.WriteBytes(data, 0);
	}

	protected static byte[] ReadData(AJBufferStream stream) {
		byte[] data = new byte[stream.ReadInt()];
		stream.ReadBytes(data, 0, data.length);
		return data;
	}
}
