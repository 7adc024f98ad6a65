/*
 * Holds a magnetic card read request and the parsed reply. encode packs the request fields (mode,
 * padding, timeout, level, optional extra block, tail) into a new transceiver; parse then walks a
 * reply transceiver field by field, filling header, serial, code and up to three length-prefixed
 * tracks. Of the reply fields, getters expose header, track2 and track3.
 */
package android.witsi.arq;

import android.util.Log;

import java.io.Serializable;

public final class MagcCardData implements Serializable{

    private byte mode;
    private byte[] padding;
    private int timeout;                    // 超时时间。
    private byte level;
    private byte[] extra;
    private byte tail;

    private byte[] header;
    private byte[] serial;
    private byte[] code;
    private byte[] track1;
    private byte[] track2;
    private byte[] track3;


    /**
     * Defaults are mode 7, timeout 5000, level 0 and no extra block; header, serial and code are
     * pre-sized to 10, 4 and 3 bytes for parse to fill.
     */
    public MagcCardData() {
        mode = (byte) 7;
        padding = new byte[10];
        timeout = 5000;
        level = (byte) 0;
        extra = null;
        tail = (byte) 0;

        header = new byte[10];
        serial = new byte[4];
        code = new byte[3];
        track1 = null;
        track2 = null;
        track3 = null;
    }

    public final int parse(ArqSimpleTransceiver trans) {
        int pos;
        byte[] data = new byte[1];
        byte[] lenbuf = new byte[1];

        if (trans == null) {
            Log.e("MagcCard", "Bad argument. trans == null.");
            return -2;
        }

        // The first byte must be readable or parsing stops with -1; its value is not kept, and the
        // later reads do not check their counts.
        if(trans.readData(data, 0, 1) != 1) {
            Log.e("MagcCard", "MagcRead need to call first and have 0 return.");
            return -1;
        }
        // pos is the response position of each field: header at 1, serial at 11, code at 15,
        // track1 length byte at 18.
        pos = 0 + 1;

        trans.readData(header, pos, 10);
        pos += 10;

        trans.readData(serial, pos, 4);
        pos += 4;

        trans.readData(code, pos, 3);
        pos += 3;

        trans.readData(lenbuf, pos, 1);
        pos += 1;
        // Each track is preceded by one unsigned length byte (0..255), and a zero length leaves
        // that track null; e.g. length byte 0x25 gives a 37-byte track1 read from position 19.
        int track1_len = lenbuf[0] & 0xff;
        if(track1_len > 0) {
            track1 = new byte[track1_len];
            trans.readData(track1, pos, track1_len);
            pos += track1_len;
        } else {
            track1 = null;
        }

        trans.readData(lenbuf, pos, 1);
        pos += 1;
        int track2_len = lenbuf[0] & 0xff;
        if(track2_len > 0) {
            track2 = new byte[track2_len];
            trans.readData(track2, pos, track2_len);
            pos += track2_len;
        } else {
            track2 = null;
        }

        trans.readData(lenbuf, pos, 1);
        pos += 1;
        // track3 is the last field, so pos is not advanced after it.
        int track3_len = lenbuf[0] & 0xff;
        if(track3_len > 0) {
            track3 = new byte[track3_len];
            trans.readData(track3, pos, track3_len);
        } else {
            track3 = null;
        }

        return 0;
    }

    /**
     * Lowers the timeout from the default 5000 to 3000.
     */
    public final void setShortTimeout() {
        timeout = 3000;
    }

    public final void setMode(int _mode) {
        // Only the low 8 bits are kept; e.g. 0x107 becomes mode 7.
        mode = (byte)(_mode & 0xff);
    }

    public final int getTimeout() {
        return timeout;
    }
    public final void setLevel(int _level) {
        level = (byte)(_level & 0xff);
    }

    /**
     * Request layout is mode byte, 10 zero padding bytes, 4-byte timeout, level byte, 2-byte extra
     * length plus extra bytes, tail byte; with defaults that is 1+10+4+1+2+1 = 19 bytes.
     */
    public final ArqSimpleTransceiver encode() {
        ArqSimpleTransceiver trans = new ArqSimpleTransceiver();
        trans.writeByte(mode);
        trans.writeBytes(padding, 10);
        trans.writeNumber(timeout, 4);
        trans.writeByte(level);
        // A null extra and an empty one are encoded the same way, as a length of 0 with no data.
        if(extra != null && extra.length > 0) {
            trans.writeNumber(extra.length, 2);
            trans.writeBytes(extra, extra.length);
        } else {
            trans.writeNumber(0, 2);
        }
        trans.writeByte(tail);

        return trans;
    }

    public final byte[] getTrack2() {
        return track2;
    }
    public final byte[] getTrack3() {
        return track3;
    }

    public final byte[] getHeader() {
        return header;
    }
}
