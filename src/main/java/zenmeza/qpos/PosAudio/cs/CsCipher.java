package zenmeza.qpos.PosAudio.cs;

import java.io.ByteArrayOutputStream;

/**
 * Modulator of the CS audio link. Each bit, LSB first, is sent as whole cycles of a square wave
 * whose period in samples tells 0 from 1; java_set_psk_para sets the periods per phone model. The
 * output is 16-bit little-endian PCM. The wave's polarity runs on from one encode to the next
 * until reset.
 */
final class CsCipher {
	private static int channels = 1;
	private static int zeroPeriod;
	private static int onePeriod;
	private static int syncPeriod;
	private static int zeroCycles;
	private static int oneCycles;
	private static int syncCycles;
	private static int leadSymbols;
	private static boolean high = true;

	/** Number of channels each sample is written for; AudioChannelBase.playData plays 1. */
	static void setup(int channelCount) {
		channels = channelCount;
	}

	/**
	 * Period and cycle count of the 0, 1 and sync symbols (a sync symbol leads each byte when it
	 * has cycles), and how many 1 symbols lead a message. The last four are the reader's limits on
	 * the symbol lengths it takes as 0 or 1; the sender does not need them.
	 */
	static void java_set_psk_para(byte zeroLen, byte oneLen, byte syncLen, byte zeroCount,
			byte oneCount, byte syncCount, byte lead, byte shortMin, byte shortMax, byte longMin,
			byte longMax) {
		zeroPeriod = zeroLen;
		onePeriod = oneLen;
		syncPeriod = syncLen;
		zeroCycles = zeroCount;
		oneCycles = oneCount;
		syncCycles = syncCount;
		leadSymbols = lead;
	}

	static byte[] encode(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < leadSymbols; i++)
			symbol(out, onePeriod, oneCycles);
		for (byte b : data) {
			symbol(out, syncPeriod, syncCycles);
			for (int bit = 0; bit < 8; bit++) {
				if (((b >> bit) & 1) == 1)
					symbol(out, onePeriod, oneCycles);
				else
					symbol(out, zeroPeriod, zeroCycles);
			}
		}
		return out.toByteArray();
	}

	static void reset() {
		high = true;
	}

	private static void symbol(ByteArrayOutputStream out, int period, int cycles) {
		for (int half = 0; half < cycles * 2; half++) {
			int length = half % 2 == 0 ? period / 2 : period - period / 2;
			short level = (short) (high ? 30000 : -30000);
			for (int s = 0; s < length * channels; s++) {
				out.write(level);
				out.write(level >> 8);
			}
			high = !high;
		}
	}
}
