package com.velraria.sdk.codec;

/**
 * A frame the decoder found: type 2 carries data, type 3 is an acknowledgement (a frame with no
 * payload). data holds the frame's marker, its payload and its check byte.
 */
public final class DecodedFrame {
	public int type;
	public byte[] data;

	DecodedFrame(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}
}
