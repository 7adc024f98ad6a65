package zenmeza.qpos.comm;

/**
 * qPOS packet: STX(02) LEN(2, big-endian, = 4 + n) CLASS ID TIMEOUT RESULT DATA(n) LRC ETX(03).
 * LRC is the XOR of LEN..DATA. A request carries RESULT 0; a reply echoes CLASS and ID and gives
 * RESULT 0 when done, else the reader's error.
 */
public final class PacketUtil {
	static final int STX = 0x02;
	static final int ETX = 0x03;

	public static byte[] build(int cls, int id, int timeout, byte[] data) {
		int n = data == null ? 0 : data.length;
		byte[] p = new byte[n + 9];
		p[0] = STX;
		p[1] = (byte) ((n + 4) >> 8);
		p[2] = (byte) (n + 4);
		p[3] = (byte) cls;
		p[4] = (byte) id;
		p[5] = (byte) timeout;
		p[6] = 0;
		if (n > 0) {
			System.arraycopy(data, 0, p, 7, n);
		}
		p[7 + n] = lrc(p, 7 + n);
		p[8 + n] = ETX;
		return p;
	}

	static byte lrc(byte[] p, int end) {
		byte x = 0;
		for (int i = 1; i < end; i++) {
			x ^= p[i];
		}
		return x;
	}

	public static boolean isValid(byte[] p) {
		if (p == null || p.length < 9 || p[0] != STX || p[p.length - 1] != ETX) {
			return false;
		}
		int len = ((p[1] & 0xFF) << 8) | (p[2] & 0xFF);
		return len + 5 == p.length && lrc(p, p.length - 2) == p[p.length - 2];
	}

	/** The CLASS and ID a packet answers. */
	public static byte[] payload(byte[] p) {
		return new byte[] { p[3], p[4] };
	}

	/** The DATA of a reply; a reply without data is the status "done". */
	public static byte[] unpack(byte[] p, int packetTag) {
		int n = p.length - 9;
		if (n == 0) {
			return HexUtil.statusBytes(0);
		}
		byte[] data = new byte[n];
		System.arraycopy(p, 7, data, 0, n);
		return data;
	}
}
