/*
 * Holds a ModemStream's pending byte count and serves as its write lock.
 */
package com.velraria.sdk.audio;

final class StreamHolder {
	final ModemStream owner;
	int pendingCount;

	StreamHolder(final ModemStream owner) {
		this.owner = owner;
		this.pendingCount = 0;
	}
}
