package com.velraria.sdk.audio;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Thread-safe queue of byte chunks. poll takes the oldest chunk whole; readInto fills a buffer
 * across chunks; size counts the bytes queued.
 */
public final class ByteQueue {
	private final LinkedList<byte[]> chunks = new LinkedList<byte[]>();
	private int size = 0;

	public final synchronized int size() {
		return size;
	}

	/** Queues a copy of the first length bytes; nothing for an empty length. */
	public final synchronized void add(byte[] data, int length) {
		if (length <= 0)
			return;
		chunks.add(Arrays.copyOf(data, length));
		size += length;
	}

	/** The oldest chunk, or null when the queue is empty. */
	public final synchronized byte[] poll() {
		byte[] chunk = chunks.poll();
		if (chunk != null)
			size -= chunk.length;
		return chunk;
	}

	/** Moves up to buffer.length bytes into buffer and returns how many. */
	public final synchronized int readInto(byte[] buffer) {
		int count = 0;
		while (count < buffer.length && !chunks.isEmpty()) {
			byte[] chunk = chunks.peek();
			int n = Math.min(chunk.length, buffer.length - count);
			System.arraycopy(chunk, 0, buffer, count, n);
			count += n;
			if (n == chunk.length)
				chunks.poll();
			else
				chunks.set(0, Arrays.copyOfRange(chunk, n, chunk.length));
		}
		size -= count;
		return count;
	}
}
