/*
 * Mutable set of modem settings: sample rate, two tone frequencies, preamble count, head length,
 * gain and modulation type. The constructor always sets preambleCount to 2, and no setter changes
 * it.
 */
package com.velraria.sdk.audio;

public final class ModemParams {
	private int sampleRate = 0;
	private int freqZero = 0;
	private int freqOne = 0;
	private int preambleCount = 0;
	private int headLength = 0;
	private int gain = 0;

	private ModulationType type;

	public ModemParams(int sr, int fz, int fo, int headLen, ModulationType type) {
		this.sampleRate = sr;
		this.freqZero = fz;
		this.freqOne = fo;
		this.preambleCount = 2;
		this.headLength = headLen;

		this.type = type;
	}

	public final int getGain() { return this.gain; }

	public final void setGain(int value) { this.gain = value; }

	public final int getSampleRate() { return this.sampleRate; }

	public final void setSampleRate(int value) { this.sampleRate = value; }

	public final int getFreqZero() { return this.freqZero; }

	public final void setFreqZero(int value) { this.freqZero = value; }

	public final int getFreqOne() { return this.freqOne; }

	public final void setFreqOne(int value) { this.freqOne = value; }

	public final int getPreambleCount() { return this.preambleCount; }

	public final void setHeadLength(int value) { this.headLength = value; }

	/**
	 * Gain and type are not compared, so two instances that differ only in those are equal.
	 */
	@Override
	public final boolean equals(final Object obj) {
		boolean result = false;
		if (obj instanceof ModemParams) {
			ModemParams modemParams = (ModemParams) obj;
			if (modemParams != null
					&& this.sampleRate == modemParams.sampleRate
					&& this.freqZero == modemParams.freqZero
					&& this.freqOne == modemParams.freqOne
					&& this.preambleCount == modemParams.preambleCount
					&& this.headLength == modemParams.headLength)
				result = true;
		}

		return result;
	}

	public final int getHeadLength() { return headLength; }

	public final ModulationType getType() { return type; }
}
