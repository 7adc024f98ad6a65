/*
 * Turns bytes into square-wave two-tone audio as 16-bit little-endian PCM. Each bit becomes one
 * tone, and the fractional remainder of the samples per bit is carried in fraction so that bit
 * lengths average out. generatePreamble emits headCount one-tones and saves its ending phase and
 * fraction; encode restores them, so the data continues the preamble's waveform. encode then
 * frames or copies the payload, adds eight 0x7f bytes, sends each byte as ten tones and ends with
 * a run of one-tones.
 */
package com.velraria.sdk.audio;

import android.witsi.arq.ArqConverter;
import com.velraria.sdk.log.Logger;
import java.util.ArrayList;

public class ToneEncoder {
	Logger log = Logger.getLogger(ToneEncoder.class);

	/**
	 * These rates are static, so a constructor or configure call on any instance changes them for
	 * all instances.
	 */
	private static int sampleRate = 16000;
	private static int baudRate = 1000;
	private static int freqOne = 1000;
	private static int freqZero = 2000;
	private boolean hasHeader = false;
	private byte lastByte = 0;
	private double phase = 0.0;
	private int preambleBits = 0;

	private ModemParams params = null;

	/**
	 * Number of one-tones in the preamble, baudRate * header_len / 1000; for example, 1200 * 500 /
	 * 1000 = 600.
	 */
	public int headCount;
	/**
	 * Repeat count for the closing run of three one-tones, baudRate * 50 / 3000 in integer math;
	 * for example, 1200 gives 20, so 60 tones.
	 */
	public int tailCount;

	public ToneEncoder(ModemParams params, boolean _hasHeader, int header_len) {
		this.params = params;
		this.hasHeader = _hasHeader;

		// Values are taken from the getters as written: sampleRate from getFreqOne, baudRate from
		// getHeadLength, freqOne from getFreqZero and freqZero from getSampleRate.
		sampleRate = this.params.getFreqOne();
		baudRate = this.params.getHeadLength();
		freqOne = this.params.getFreqZero();
		freqZero = this.params.getSampleRate();

		headCount = baudRate * header_len / 1000;
		tailCount = baudRate * 50 / 3000;

		log.debug("head length is " + header_len + "\t  count1=   " + headCount
				+ "   countend= " + tailCount);
	}

	/**
	 * Shared list of per-tone sample arrays that each encode and generatePreamble clears and
	 * refills, so calls on one instance must not overlap.
	 */
	ArrayList samples = new ArrayList();

	private static double phaseA = 0.0;
	private static double phaseB = 0.0;

	private double fraction = 0.01;
	private double fractionSave = fraction;
	private double phaseSave = 0.0;
	private int sampleCount = 0;

	/**
	 * Makes one bit at freqOne when i is 1, otherwise at freqZero. Samples =
	 * (int)(sampleRate/baudRate + fraction), and the remainder stays in fraction; for example,
	 * 44100/1200 = 36.75 from fraction 0.01 gives 36 samples and fraction 0.76, then 37 samples
	 * and fraction 0.51. The first phase step is shortened by the carried fraction, and the last
	 * step is set by the new one.
	 */
	private short[] generateTone(final int i) {
		double savedFraction = fraction;
		int toneSampleCount = (int) (sampleRate * 1.0 / baudRate + fraction);

		fraction = fraction + sampleRate * 1.0 / baudRate - toneSampleCount;
		short[] buffer = new short[toneSampleCount];
		sampleCount += toneSampleCount;

		int toneFreq = freqZero;
		if (i == 1)
			toneFreq = freqOne;
		for (int n = 0; n < toneSampleCount; ++n) {
			double frequency = 2.0 * Math.PI * toneFreq;
			phase += frequency * (1 - savedFraction) / sampleRate;
			savedFraction = 0.0;
			// Clips each sample to +32760 or -32760 by the sign of the truncated sine; a result of
			// zero becomes negative.
			buffer[n] = ((int) (32760.0 * Math.sin(phase)) > 0) ? (short) 32760
					: (short) -32760;
		}
		double frequency = 2.0 * Math.PI * toneFreq * fraction;
		phase += frequency / sampleRate;

		return buffer;
	}

	/**
	 * Wraps a payload as 0x4D, the length's high and low byte, the payload, then an XOR of all
	 * earlier bytes; for example, 2 bytes become a 6-byte frame with 0x00 0x02 as its length.
	 */
	private static byte[] buildFrame(byte[] df, int length) {
		int sz = 1 + length + 3;
		byte[] frame = new byte[sz];

		System.arraycopy(df, 0, frame, 3, length);

		frame[0] = 0x4D;
		frame[1] = (byte) ((frame.length - 4) / 256);
		frame[2] = (byte) ((frame.length - 4) % 256);

		int checksum = 0;
		for (int i = 0; i < frame.length - 1 + 0; ++i)
			checksum = checksum ^ frame[i];
		frame[frame.length - 1] = (byte) checksum;

		return frame;
	}

	/**
	 * Returns the PCM in data, with length equal to twice the sample count; the other fields keep
	 * their defaults.
	 */
	public final DecodeResult encode(byte[] cache, int len) {
		log.info("HEAND COUNT=" + headCount);

		byte[] nope = new byte[] { (byte) 0x7f, (byte) 0x7f, (byte) 0x7f,
				(byte) 0x7f, (byte) 0x7f, (byte) 0x7f, (byte) 0x7f, (byte) 0x7f };
		byte[] data;
		if (hasHeader) {
			byte[] frame = buildFrame(cache, len);

			data = new byte[len + 4 + nope.length];

			System.arraycopy(frame, 0, data, 0, frame.length);
			System.arraycopy(nope, 0, data, 0 + frame.length, nope.length);
		} else {
			data = new byte[len + nope.length];

			System.arraycopy(cache, 0, data, 0, len);
			System.arraycopy(nope, 0, data, 0 + len, nope.length);
		}

		log.info("_______________________ send f2f:"
				+ ArqConverter.bytesToHex(data, data.length));

		// Restores what the last generatePreamble saved, or 0.0 and 0.01 if it has not run.
		this.sampleCount = 0;
		this.fraction = fractionSave;
		this.phase = phaseSave;

		samples.clear();
		
		// each byte: start tone (0), 8 data bits LSB first, stop tone (1)
		if (data.length != 0) {
			for (int i = 0; i < data.length; i++) {
				samples.add(generateTone(0));

				for (int j = 0; j < 8; j++) {
					if (((data[i] >> j) & 1) == 1) {
						samples.add(generateTone(1));
					} else {
						samples.add(generateTone(0));
					}
				}
				samples.add(generateTone(1));
			}
		}

		for (int k = 0; k < tailCount; k++) {
			samples.add(generateTone(1));
			samples.add(generateTone(1));
			samples.add(generateTone(1));
		}

		byte[] bufferOut = new byte[sampleCount * 2];

		int offset = 0;
		for (int i = 0; i < samples.size(); i++) {
			for (int j = 0; j < ((short[]) samples.get(i)).length; j++) {
				// Low byte first, then high byte.
				bufferOut[offset * 2] = (byte) ((short[]) samples.get(i))[j];
				bufferOut[offset * 2 + 1] = (byte) (((short[]) samples.get(i))[j] >> 8);
				offset++;
			}
		}

		DecodeResult decodeResult = new DecodeResult();
		decodeResult.data = bufferOut;
		decodeResult.length = sampleCount * 2;
		return decodeResult;
	}

	public final void configure(ModemParams params, int header_len) {
		this.params = params;

		sampleRate = this.params.getFreqOne();
		baudRate = this.params.getHeadLength();
		freqOne = this.params.getFreqZero();
		freqZero = this.params.getSampleRate();

		headCount = baudRate * header_len / 1000;
		tailCount = baudRate * 50 / 3000;
	}

	/**
	 * Starts from phase 0.0 and fraction 0.01, so each preamble begins a fresh waveform.
	 */
	public final byte[] generatePreamble() {

		this.sampleCount = 0;
		this.fraction = 0.01;
		this.phase = 0.0;

		samples.clear();

		if (this.preambleBits != 0) {
			for (int i = 0; i < this.preambleBits; i++) {
				samples.add(generateTone(0));
				samples.add(generateTone(1));
			}
		}

		if (headCount != 0) {
			for (int i = 0; i < headCount; i++) {
				samples.add(generateTone(1));
			}
		}

		byte[] bufferOut = new byte[sampleCount * 2];

		int offset = 0;
		for (int i = 0; i < samples.size(); i++) {
			for (int j = 0; j < ((short[]) samples.get(i)).length; j++) {
				bufferOut[offset * 2] = (byte) ((short[]) samples.get(i))[j];
				bufferOut[offset * 2 + 1] = (byte) (((short[]) samples.get(i))[j] >> 8);
				offset++;

			}
		}

		// Saved so that the next encode resumes where the preamble ended.
		this.fractionSave = this.fraction;
		this.phaseSave = this.phase;

		return bufferOut;
	}
}
