/*
 * Wraps one received packet's bytes and reads header fields from fixed offsets. Byte 1 holds a
 * marker nibble and a channel or frame-type nibble. Byte 2 packs version and sequence. Bytes 3–4
 * give a big-endian payload length, and the payload starts at offset 5. Getters assume data is
 * non-null and long enough; isValid validates through the native check.
 */
package com.renveZa.packet;

import com.renveZa.nativeInterface.NativeAudioDataParser;
import com.renveZa.util.Logger;

import java.nio.ByteBuffer;

public final class AudioPacket {
	byte[] data = null;

	public final AudioPacket setData(byte[] data) {
		this.data = data;
		return this;
	}

	public AudioPacket() {
	}

	public AudioPacket(byte[] data) {
		this.data = data;
	}

	/**
	 * 读取有效数据段
	 * 
	 * @param appendTo
	 *            用于接收数据内容的缓冲区
	 * @return 实际拷贝的字节数，失败返回－1
	 */
	public final int readPayload(ByteBuffer appendTo) {
		int len = getPayloadLength();
		Logger.logVerbose("有效数据长度为:" + len);

		// Only lengths 0–64 are copied; anything larger returns -1 without touching appendTo.
		if (len > 64 || len < 0)
			return -1;

		byte[] buf = new byte[len];
		System.arraycopy(data, 5, buf, 0, len);
		appendTo.put(buf);

		return len;
	}
	
	/**
	 * @return 版本信息,以4bit表示0~15范围内的数值
	 */
	public final byte getVersion() {
		// Example: data[2] = 0xA3 gives version 10 here and sequence 3 below.
		return (byte) ((data[2] & 0xF0) >> 4);
	}
	
	/**
	 * @return 序列号,以4bit表示0~15范围内的数值
	 */
	public final byte getSequence() {
		return (byte) (data[2] & 0xF);
	}
	
	/**
	 * @return 数据段长度
	 */
	public final int getPayloadLength() {
		// Example: bytes 0x01 and 0x02 give 256 + 2 = 258.
		return ((data[3] & 0xFF) << 8) + (data[4] & 0xFF);
	}
	
	public final byte getChannel()	{
		byte chann = data[1];
		
		// The high nibble must be 0x8; otherwise 0xff, which is -1 as a byte, is returned.
		if((chann&0xf0) != 0x80)
		{
			return (byte)0xff;
		}

		chann &= 0x0f;
		return chann;
	}

	/**
	 * 检验封包是否有效
	 * 
	 * @return 有效返回true，无效或检验不通过返回false
	 */
	public final boolean isValid() {
		if ((data != null) && (NativeAudioDataParser.check(data, data.length) == 0))
			return true;
		else {
			/* 标记无法通过校验的包 */
			data = null;
			return false;
		}
	}
	
	public final boolean isDataFrame()	{
		// Only the low nibble is tested; the 0x8 marker that getChannel requires is not checked.
		if((data[1]&0x0f) == 0x02)
			return true;
		
		return false;
	}
}
