// Stand-in for the BlueVpos (Bluetooth VPOS) reader SDK's controller (vendor SDK, not to be had).
// It drives the reader through the project's own Bluetooth link (velraria BluetoothConnection,
// frames 4D/6D len payload xor) with the project's own command builder (CommandBuilder). A reply
// payload is: command byte, status (0 done, 10 cancelled, 2 timed out), then tag/length/value items.
package com.pos.protocol;

import android.content.Context;

import com.velraria.sdk.bluetooth.BluetoothConnection;

public class BlueVposManager {
    static final byte INFO = 0x00;
    static final byte AUTH = 0x06;
    static final byte MAC = 0x10;
    static final byte SWIPE = (byte) 0x93;
    private static final int SWIPE_WAIT_MS = 60000;

    private static final int LINK_WAIT_MS = 10000;

    private final BluetoothConnection link;
    private final int mode;
    /** The shared Bluetooth link once a manager has linked it: a new manager on it finds it up. */
    private static BluetoothConnection linked;
    private int sequence;

    /** mode 1: the reader is reached over Bluetooth, its commands wait for connect(). */
    public BlueVposManager(Context context, BluetoothCallback callback, int mode) {
        this.link = BluetoothConnection.getInstance(context, callback);
        this.mode = mode;
    }

    /** Links to the reader at the address: 0 when linked. */
    public int connect(String address) {
        boolean ok = link.connect(address);
        synchronized (this) {
            linked = ok ? link : null;
            notifyAll();
        }
        return ok ? 0 : -1;
    }

    private synchronized void awaitLink() {
        long end = System.currentTimeMillis() + LINK_WAIT_MS;
        while (mode == 1 && linked != link && System.currentTimeMillis() < end) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void close() {
        link.stop();
    }

    /** Hands the reader its start-up data (none: a plain start). */
    public ReaderResponse initDevice(byte[] data) {
        awaitLink();
        return parse(AUTH, link.sendAndReceive(CommandBuilder.buildAuthCommand(data)));
    }

    public ReaderResponse getDeviceInfo() {
        awaitLink();
        return parse(INFO, link.sendAndReceive(CommandBuilder.headerOne));
    }

    /** Waits for the card (amount shown when given) and the PIN. */
    public ReaderResponse swipeCard(int first, int second, int third, byte flag, byte[] amount) {
        awaitLink();
        sequence = (sequence + 1) & 0xFF;
        link.send(CommandBuilder.buildCommand(first, second, third, flag, amount, sequence));
        return parse(SWIPE, link.receive(SWIPE_WAIT_MS));
    }

    public ReaderResponse calculateMac(byte[] data) {
        awaitLink();
        return parse(MAC, link.sendAndReceive(CommandBuilder.buildTlvCommand(data, null, null)));
    }

    private static ReaderResponse parse(byte command, byte[] reply) {
        if (reply == null || reply.length < 2 || reply[0] != command) {
            return new ReaderResponse(ReaderResponse.TIMEOUT);
        }
        ReaderResponse r = new ReaderResponse(reply[1] & 0xFF);
        for (int i = 2; i + 1 < reply.length; ) {
            int tag = reply[i], len = reply[i + 1] & 0xFF;
            byte[] value = new byte[len];
            System.arraycopy(reply, i + 2, value, 0, len);
            i += 2 + len;
            if (command == INFO) {
                if (tag == 1) r.psamNo = value; else if (tag == 2) r.terminalNo = value;
            } else if (command == SWIPE) {
                if (tag == 1) r.trackData = value; else if (tag == 2) r.pinBlock = value;
            } else if (command == MAC && tag == 1) {
                r.macData = value;
            }
        }
        return r;
    }
}
