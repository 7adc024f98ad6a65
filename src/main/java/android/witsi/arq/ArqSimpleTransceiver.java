package android.witsi.arq;

import android.util.Log;

/**
 * Concrete transceiver that builds the request frame in its frame buffer: type, id, two BCD length
 * bytes, then every byte written so far.
 */
public final class ArqSimpleTransceiver extends ArqTransceiver {
	public ArqSimpleTransceiver() {
		super();
	}

	@Override
	public final byte[] buildFrame(byte messageType, byte frameType) {
		byte bcdlength[] = new byte[2];
		byte b[] = getFrameBuffer();
		b[0] = messageType;
		b[1] = frameType;

		// 数据长度
		byte[] arqData = toByteArray();
		int len = (arqData == null) ? 0 : arqData.length;
		String logtag = "ArqSimpleTransceiver";

		// More than 1024 bytes returns null, which sendRecvMessage reports as -2. 1024 plus the 4
		// header bytes fills the 1028-byte frame buffer exactly.
		if (len > 1024) {
			Log.e(logtag, "Send Package Data Length must <= 1024; len = " + len);
			return null;
		}

		ArqConverter.toBcd(len, bcdlength, 2);
		b[2] = bcdlength[0];
		b[3] = bcdlength[1];

		for (int jtmp = 0; jtmp < len; jtmp++) {
			b[jtmp + 4] = arqData[jtmp];
		}

		return b;
	}

}
