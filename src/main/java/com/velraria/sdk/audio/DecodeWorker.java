/*
 * Runs a blocking receive loop that drains raw bytes from a ByteQueue into an AudioDecoder and
 * hands each decoded frame to a ModemStream. start() loops on the calling thread until stop()
 * clears the volatile running flag from another thread, sleeping 10 ms whenever the queue is
 * empty. setParams passes new parameters straight to the decoder while the loop runs.
 */
package com.velraria.sdk.audio;

import com.velraria.sdk.config.ModemSettings;
import com.velraria.sdk.codec.AudioDecoder;
import com.velraria.sdk.codec.DecodedFrame;
import com.velraria.sdk.log.Logger;

public class DecodeWorker implements ModemTask {
	private AudioDecoder decoder;

	static Logger log = Logger.getLogger(DecodeWorker.class);

	private volatile boolean running = true;
	private ModemParams params = null;
	private ByteQueue queue = null;
	ModemStream stream = null;
	private Boolean flag;
	private ModemSettings settings;

	public DecodeWorker(final ModemParams params, final ByteQueue bytes,
			ModemStream stream, Boolean flag, ModemSettings settings) {
		this.params = params;
		this.queue = bytes;
		this.stream = stream;
		this.stream.disableTimeout();
		this.flag = flag;
		this.settings = settings;
		// Each worker has its own decoder.
		this.decoder = new AudioDecoder(settings);

		decoder.setParams(this.params);
	}

	@Override
	public final void start() {
		byte[] targetBuf = null;
		int targetSize = 0;
		byte[] cache = null;

		stream.count = 0;
		
		while (this.running) {
			try {
				if (this.queue.size() > 0) {
					// The first pass takes a whole buffer from the queue, and a null poll gives
					// size -1; later passes refill that same array in place with readInto, whose
					// return is the byte count fed.
					if (targetBuf == null) {
						targetBuf = this.queue.poll();
						targetSize = targetBuf == null ? -1 : targetBuf.length;
					} else {
						targetSize = this.queue.readInto(targetBuf);
					}

					decoder.feed(targetBuf, targetSize);
					decoder.decode();

					DecodedFrame df = decoder.nextFrame();

					if (df != null) {
						// A type 2 frame writes its data without the first and last byte and sets
						// count to 1; a type 3 frame writes two zero bytes and sets count to 2.
						if (df.type == 2) {
							byte[] content = df.data;
							// For example, 10 data bytes give 8 bytes, copied from index 1.
							cache = new byte[content.length - 2];
							System.arraycopy(content, 1, cache, 0, cache.length);

							stream.write(cache, cache.length);
							stream.count = 1;
						} else if (df.type == 3) {
							stream.count = 2;
							cache = new byte[2];
							stream.write(cache, cache.length);							
						}
					}
				} else {
					Thread.sleep(10);
				}

			} catch (Exception exception) {
			}
		}
	}

	@Override
	public final void setParams(ModemParams value) {
		this.params = value;
		this.decoder.setParams(this.params);
	}

	@Override
	public final void stop() { this.running = false; }
}
