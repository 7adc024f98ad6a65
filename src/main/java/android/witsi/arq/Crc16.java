package android.witsi.arq;

/**
 * CRC-16 (CCITT polynomial 0x1021, no reflection) of an ARQ frame: the len bytes that follow the
 * leading STX byte, started from seed.
 */
final class Crc16 {
	static int calculate(short seed, byte[] buf, int len) {
		int crc = seed & 0xFFFF;
		for (int i = 1; i <= len; i++) {
			crc ^= (buf[i] & 0xFF) << 8;
			for (int b = 0; b < 8; b++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
			crc &= 0xFFFF;
		}
		return crc;
	}
}
