package com.aldevio.aishua.listener;

import android.util.Log;

import com.pos.protocol.BluetoothCallback;

/**
 * Callback of the BlueVpos reader link (BlueVposManager): logs what the reader reports.
 */
public final class LocationListener implements BluetoothCallback {

    @Override
    public void onTimeout() {
        Log.i("BlueVposCallback", "timeout");
    }

    @Override
    public void onData(byte[] data) {
        Log.i("BlueVposCallback", "data " + (data == null ? 0 : data.length));
    }
}
