package com.aldevio.aishua.emv;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth serial (RFCOMM) link to the BlueMpos reader. connect() opens the link, then a thread
 * keeps the bytes the reader sends until readReceived() takes them; write(byte[]) writes. The owner's
 * handler gets what 16384 (arg1 = state 0 none, 1 listen, 2 connecting, 3 connected), 16387 (Bundle
 * "device_name") and 16388 (Bundle "toast").
 */
public class BluetoothChatService {
    public static final int MESSAGE_STATE_CHANGE = 16384;
    public static final int MESSAGE_DEVICE_NAME = 16387;
    public static final int MESSAGE_TOAST = 16388;
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String TAG = "BluetoothChatService";

    private final Handler handler;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream out;

    public BluetoothChatService(Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int newState) {
        state = newState;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
    }

    private void post(int what, String key, String value) {
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Opens the link to the device, then reads from it on its own thread; the caller's next
     * command (DectectDeviceActivity builds the EMV controller right after) finds it open.
     */
    public synchronized void connect(final BluetoothDevice device) {
        stop();
        setState(STATE_CONNECTING);
        BluetoothSocket s = null;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            final InputStream in = s.getInputStream();
            final BluetoothSocket link = s;
            socket = s;
            out = s.getOutputStream();
            post(MESSAGE_DEVICE_NAME, "device_name", device.getName());
            setState(STATE_CONNECTED);
            new Thread("BluetoothChatRead") {
                @Override
                public void run() {
                    read(in, link);
                }
            }.start();
        } catch (IOException e) {
            Log.e(TAG, "connect failed", e);
            post(MESSAGE_TOAST, "toast", "Unable to connect device");
            closeQuietly(s);
            setState(STATE_NONE);
        }
    }

    private void read(InputStream in, BluetoothSocket link) {
        byte[] buffer = new byte[1024];
        try {
            for (int n; (n = in.read(buffer)) >= 0; ) {
                synchronized (received) {
                    received.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "disconnected", e);
        }
        // a link that a later connect replaced is not reported as lost
        if (state == STATE_CONNECTED && socket == link) {
            post(MESSAGE_TOAST, "toast", "Device connection was lost");
            setState(STATE_NONE);
        }
    }

    /** Writes to the reader; 0 when written, -1 when there is no link. */
    public int write(byte[] data) {
        OutputStream o;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return -1;
            }
            o = out;
        }
        try {
            o.write(data);
            o.flush();
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            return -1;
        }
    }

    /** The bytes received since the last call, or null when none came. */
    public byte[] readReceived() {
        synchronized (received) {
            if (received.size() == 0) {
                return null;
            }
            byte[] data = received.toByteArray();
            received.reset();
            return data;
        }
    }

    public synchronized void stop() {
        closeQuietly(socket);
        socket = null;
        out = null;
        if (state != STATE_NONE) {
            state = STATE_NONE;
        }
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
