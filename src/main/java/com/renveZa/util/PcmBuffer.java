package com.renveZa.util;

/**
 * Samples of the frame being exchanged; the engine empties it after each playback.
 */
public final class PcmBuffer {
	private short[] samples = new short[0];

	public final void reset() {
		samples = new short[0];
	}
}
