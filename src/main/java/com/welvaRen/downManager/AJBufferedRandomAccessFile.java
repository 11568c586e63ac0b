/*
 * Collects writes in a 64 KiB array and hands them to the file in one write on flush, before every
 * seek and on close, so the file's contents lag behind until one of those runs.
 */
package com.welvaRen.downManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A random access file that gathers writes in a buffer and writes them out on flush, seek and
 * close.
 */
public class AJBufferedRandomAccessFile extends RandomAccessFile {
	private static final int BUFFER_SIZE = 64 * 1024;

	private byte[] m_buffer = new byte[BUFFER_SIZE];
	private int m_bufferLength = 0;

	public AJBufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}

	@Override
	public void write(byte[] data, int offset, int length) throws IOException {
		// Flushes first when the new bytes would not fit, so pending bytes reach the file ahead of
		// later ones; a 10 KiB write onto 60 KiB pending flushes, then is buffered.
		if (m_bufferLength + length > BUFFER_SIZE) {
			flush();
		}
		if (length > BUFFER_SIZE) {
			super.write(data, offset, length);
			return;
		}
		System.arraycopy(data, offset, m_buffer, m_bufferLength, length);
		m_bufferLength += length;
	}

	public void flush() throws IOException {
		if (m_bufferLength > 0) {
			super.write(m_buffer, 0, m_bufferLength);
			m_bufferLength = 0;
		}
	}

	@Override
	public void seek(long position) throws IOException {
		flush();
		super.seek(position);
	}

	@Override
	public void close() throws IOException {
		try {
			flush();
		} finally {
			super.close();
		}
	}
}
