/*
 * Holds one received response: a private copy of its data, two status bytes kept as unsigned
 * values, and a ready flag that setReady sets and isReady reads.
 */
package android.witsi.arq;

import android.util.Log;

public final class RecvNotice {

    private byte response_data[];
    private int sw1;
    private int sw2;
    private int _data_len;
    private boolean ready;

    public RecvNotice() {
        response_data = null;
    }

    public final int getSw1() {
        return sw1;
    }

    /**
     * Copies every byte of inBuf, so later changes to the caller's array do not reach the stored
     * data.
     */
    public final int setData(byte[] inBuf) {
        _data_len = inBuf.length;
        response_data = new byte[_data_len];
        for(int i = 0; i < _data_len; i++) {
            response_data[i] = inBuf[i];
        }
        return 0;
    }

    /**
     * Stored as 0..255; e.g. byte 0x90 reads back as 144, not -112.
     */
    public final void setStatus(byte _sw1, byte _sw2) {
        this.sw1 = (0xff & _sw1);
        this.sw2 = (0xff & _sw2);
    }

    public final void setReady(boolean _ready) { this.ready = _ready; }


    public final int getSw2() {
        return sw2;
    }

    /**
     * outBuf must hold at least as many bytes as the last setData array; before any setData call
     * it returns -2.
     */
    public final int copyData(byte[] outBuf) {
        if(response_data == null) {
            Log.e("RecvNotice", "Bad args: outBuf == null.");
            return -2;
        }
        for(int i = 0; i < _data_len; i++) {
            outBuf[i] = response_data[i];
        }
        return 0;
    }

    public final boolean isReady() {
        return ready;
    }
}
