package com.velraria.sdk.codec;

import com.velraria.sdk.audio.ModemParams;
import com.velraria.sdk.config.ModemSettings;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Turns the PCM that ToneEncoder makes (16-bit little endian, one tone per bit) back into bytes and
 * frames. A byte is a start bit 0, 8 data bits LSB first and a stop bit 1; a frame is 0x4D, a
 * big-endian length, the payload and the XOR of all earlier bytes. Bytes outside a frame, such as
 * the 0x7F filler, are dropped, and so is a frame whose check byte is wrong.
 *
 * A bit is told by how far the wave turns during one bit time: every stretch between two sign
 * changes is half a turn, so a bit of the higher tone turns further.
 */
public class AudioDecoder {
	private double sampleRate;
	private double baudRate;
	private double freqOne;
	private double freqZero;

	/** Low byte of a sample whose high byte comes with the next feed, or -1. */
	private int lowByte = -1;
	private long sampleIndex = 0;
	private boolean positive = false;
	/** Sample indexes where the wave changed sign; the first sample fed counts as one. */
	private final ArrayList<Long> crossings = new ArrayList<Long>();
	/** First half wave not yet searched for a start bit. */
	private int cursor = 0;
	/** The line idles on 1 tones, so a start bit is a 0 tone after a 1 tone. */
	private boolean lastWasOne = true;

	private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
	private final LinkedList<DecodedFrame> frames = new LinkedList<DecodedFrame>();

	public AudioDecoder(ModemSettings settings) {
	}

	/** Reads the params the way ToneEncoder reads them. */
	public final void setParams(ModemParams params) {
		sampleRate = params.getFreqOne();
		baudRate = params.getHeadLength();
		freqOne = params.getFreqZero();
		freqZero = params.getSampleRate();
	}

	/** Takes size bytes of PCM; a size below 1 adds nothing. */
	public final void feed(byte[] pcm, int size) {
		for (int i = 0; i < size; i++) {
			if (lowByte < 0) {
				lowByte = pcm[i] & 0xFF;
				continue;
			}
			short sample = (short) (lowByte | (pcm[i] << 8));
			lowByte = -1;
			boolean sign = sample > 0;
			if (sampleIndex == 0 || sign != positive)
				crossings.add(sampleIndex);
			positive = sign;
			sampleIndex++;
		}
	}

	/** Decodes every byte whose stop bit has been fed. */
	public final void decode() {
		double halfZero = sampleRate / (2 * freqZero);
		double halfOne = sampleRate / (2 * freqOne);
		double bit = sampleRate / baudRate;
		while (cursor + 1 < crossings.size()) {
			long start = crossings.get(cursor);
			long length = crossings.get(cursor + 1) - start;
			boolean one = Math.abs(length - halfOne) < Math.abs(length - halfZero);
			if (one || !lastWasOne) {
				lastWasOne = one;
				cursor++;
				continue;
			}
			// a start bit begins here; wait until its whole byte has come
			if (crossings.get(crossings.size() - 1) <= start + 10 * bit)
				break;
			int value = 0;
			for (int k = 1; k <= 8; k++)
				value |= bitAt(start, k, bit) << (k - 1);
			if (bitAt(start, 0, bit) == 0 && bitAt(start, 9, bit) == 1) {
				take((byte) value);
				while (crossings.get(cursor) < start + 9.5 * bit)
					cursor++;
				lastWasOne = true;
			} else {
				lastWasOne = false;
				cursor++;
			}
		}
		crossings.subList(0, cursor).clear();
		cursor = 0;
	}

	public final DecodedFrame nextFrame() {
		return frames.poll();
	}

	/** Bit k of the byte that starts at sample start: the tone whose turn over the bit is nearer. */
	private int bitAt(long start, int k, double bit) {
		double turned = phaseAt(start + (k + 1) * bit) - phaseAt(start + k * bit);
		double zero = 2 * freqZero / baudRate;
		double one = 2 * freqOne / baudRate;
		return Math.abs(turned - one) < Math.abs(turned - zero) ? 1 : 0;
	}

	/** Half turns of the wave up to sample position t, counted from the first crossing kept. */
	private double phaseAt(double t) {
		int i = cursor;
		while (crossings.get(i + 1) <= t)
			i++;
		long from = crossings.get(i);
		return i + (t - from) / (crossings.get(i + 1) - from);
	}

	private void take(byte b) {
		if (frame.size() == 0 && b != 0x4D)
			return;
		frame.write(b);
		byte[] f = frame.toByteArray();
		if (f.length < 3)
			return;
		int length = ((f[1] & 0xFF) << 8) | (f[2] & 0xFF);
		if (f.length < length + 4)
			return;
		frame.reset();
		int check = 0;
		for (int i = 0; i < f.length - 1; i++)
			check ^= f[i];
		if ((byte) check != f[f.length - 1])
			return;
		byte[] data = new byte[length + 2];
		data[0] = f[0];
		System.arraycopy(f, 3, data, 1, length);
		data[length + 1] = f[f.length - 1];
		frames.add(new DecodedFrame(length == 0 ? 3 : 2, data));
	}
}
