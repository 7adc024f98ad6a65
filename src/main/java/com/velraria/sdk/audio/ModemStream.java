/*
 * Buffers decoded byte chunks in a ByteQueue for a reader. write adds a chunk while holding the
 * StreamHolder monitor, and read polls one while holding the queue's own monitor. Built with
 * isThreaded true, it starts a ReadTimeoutThread that runs until stop() clears running. count
 * carries a status that the decoder sets.
 */
package com.velraria.sdk.audio;

import com.velraria.sdk.log.Logger;

public class ModemStream {
	static Logger log = Logger.getLogger(ModemStream.class);

	boolean running = true;
	protected ByteQueue buffer = null;
	protected byte[] data = null;
	protected int count;
	protected StreamHolder state = new StreamHolder(this);
	protected boolean timeoutEnabled = true;

	private ReadTimeoutThread timeoutThread = null;
	private int idleLimit = 4;
	private int pendingCount = 0;
	private boolean flushed = false;

	/**
	 * Countdown in milliseconds that ReadTimeoutThread lowers by 100 on each tick.
	 */
	Integer remainingMillis = 1000;

	private byte[] header = new byte[5];
	private int headerIndex = 0;

	public ModemStream(boolean isThreaded) {
		threaded = isThreaded;
		this.buffer = new ByteQueue();
		this.timeoutEnabled = true;

		if (isThreaded) {
			this.timeoutThread = new ReadTimeoutThread(this);
			this.timeoutThread.setName("input read timeout");
			this.timeoutThread.start();
		}
	}

	public final int getCount() {
		return count;
	}

	private boolean threaded = false;

	public final void write(byte[] cache, int size) {
		// A null chunk, or one shorter than size, is ignored; for example, a 4-byte array with
		// size 5 is dropped.
		if (cache == null || cache.length < size + 0)
			return;
		synchronized (this.state) {
			this.buffer.add(cache, size);
		}
	}

	public final void stop() { this.running = false; }

	public final byte[] read() {
		synchronized (this.buffer) {
			return this.buffer.poll();
		}
	}

	public final void disableTimeout() { this.timeoutEnabled = false; }
}
