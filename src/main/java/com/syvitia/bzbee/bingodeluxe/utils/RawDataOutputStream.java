package com.syvitia.bzbee.bingodeluxe.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes values little-endian, as the native side lays them in memory. A string is a 16-bit byte
 * count followed by its UTF-8 bytes; null is written as an empty string.
 */
public class RawDataOutputStream {
	private ByteArrayOutputStream m_Buffer = new ByteArrayOutputStream();

	public void writeShort(short value) {
		m_Buffer.write(value & 0xff);
		m_Buffer.write((value >> 8) & 0xff);
	}

	public void writeInt(int value) {
		writeShort((short) value);
		writeShort((short) (value >> 16));
	}

	public void writeBoolean(boolean value) {
		m_Buffer.write(value ? 1 : 0);
	}

	public void writeString(String value) {
		byte[] bytes = (value == null) ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
		writeShort((short) bytes.length);
		writeBytes(bytes);
	}

	public void writeBytes(byte[] bytes) {
		m_Buffer.write(bytes, 0, bytes.length);
	}

	public byte[] getBytes() {
		return m_Buffer.toByteArray();
	}
}
