package com.syvitia.bzbee.bingodeluxe.utils;

import java.nio.charset.StandardCharsets;

/**
 * Reads what RawDataOutputStream writes. Reading past the end gives 0, false or null instead of
 * throwing, so a cut-off frame leaves the missing fields empty.
 */
public class RawDataInputStream {
	private byte[] m_Data;
	private int m_nPos = 0;

	public RawDataInputStream(byte[] data) {
		m_Data = data;
	}

	private boolean has(int count) {
		return m_nPos + count <= m_Data.length;
	}

	public short readShort() {
		if (!has(2)) {
			m_nPos = m_Data.length;
			return 0;
		}
		int value = (m_Data[m_nPos] & 0xff) | ((m_Data[m_nPos + 1] & 0xff) << 8);
		m_nPos += 2;
		return (short) value;
	}

	public int readInt() {
		if (!has(4)) {
			m_nPos = m_Data.length;
			return 0;
		}
		return (readShort() & 0xffff) | (readShort() << 16);
	}

	public boolean readBoolean() {
		if (!has(1)) {
			return false;
		}
		return m_Data[m_nPos++] != 0;
	}

	public String readString() {
		if (!has(2)) {
			m_nPos = m_Data.length;
			return null;
		}
		int len = readShort() & 0xffff;
		if (!has(len)) {
			m_nPos = m_Data.length;
			return null;
		}
		String value = new String(m_Data, m_nPos, len, StandardCharsets.UTF_8);
		m_nPos += len;
		return value;
	}

	public int readBytes(byte[] bytes) {
		int count = Math.min(bytes.length, m_Data.length - m_nPos);
		System.arraycopy(m_Data, m_nPos, bytes, 0, count);
		m_nPos += count;
		return count;
	}
}
