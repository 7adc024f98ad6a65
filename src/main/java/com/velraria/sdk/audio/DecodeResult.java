/*
 * Holds an output byte buffer with its valid length, plus frame and signal figures.
 */
package com.velraria.sdk.audio;

public final class DecodeResult {
	public byte[] data = null;
	public int length = 0;
	public int frameCount = 0;
	public double meanPower = 0.0;
	public double peakPower = 0.0;
	public double noise = 0.0;
	public ExtraInfo info = null;
}
