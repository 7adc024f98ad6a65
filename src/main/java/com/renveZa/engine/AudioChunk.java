/*
 * Holds one audio chunk: its size is given at construction, and data stays null and timestamp zero
 * until set.
 */
package com.renveZa.engine;

public final class AudioChunk {
    public AudioChunk(final int _size) {
        size = 0;
        data = null;
        timestamp = 0;
        size = _size;
        data = null;
        timestamp = 0;
    }

    public int size;
    public byte[] data;
    public long timestamp;
}
