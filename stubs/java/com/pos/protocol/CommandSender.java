// Stand-in for the audio-jack (VPOS) reader SDK's command channel (vendor SDK, not to be had).
// The reader itself is a stand-in device: `jack` is the reader plugged into the phone's audio jack
// (null: nothing plugged), with the card its holder presents. A read takes the card presented, reads it
// and its PIN; calculateMac MACs the data under the reader's MAC key.
package com.pos.protocol;

import android.content.Context;

import com.pos.command.protocol.CommandStateCallback;

import stubs.device.Card;
import stubs.device.Reader;

public class CommandSender {
    public static volatile Reader jack;

    private final CommandStateCallback callback;
    private byte[] masterKey;

    public CommandSender(Context context, CommandStateCallback callback) {
        this.callback = callback;
        if (jack != null) {
            callback.onDevicePlug();
        } else {
            callback.onDeviceUnplug();
        }
    }

    public void setMasterKey(byte[] key) {
        masterKey = key;
    }

    public boolean isDeviceConnected() {
        return jack != null;
    }

    public boolean isReady() {
        return isDeviceConnected();
    }

    /** Reads the card presented and takes the PIN; amount is shown to the holder (null: none). */
    public ReaderResponse readCard(byte[] amount) {
        Reader reader = jack;
        if (reader == null) {
            callback.onDeviceUnplug();
            return new ReaderResponse(ReaderResponse.NOT_CONNECTED);
        }
        callback.onWaitingOperation();
        if (reader.cancel) {
            return new ReaderResponse(ReaderResponse.CANCELLED);
        }
        Card card = reader.takeCard();
        if (card == null) {
            callback.onTimeout();
            return new ReaderResponse(ReaderResponse.TIMEOUT);
        }
        ReaderResponse r = new ReaderResponse(ReaderResponse.OK);
        r.psamNo = reader.psamBytes();
        r.terminalNo = Reader.bcd(reader.terminalNo);
        r.cardNo = Reader.bcd(card.pan());
        r.trackData = Reader.bcd(card.track2);
        r.pinBlock = reader.pinBlock();
        return r;
    }

    /** The MAC of data: its first four bytes as the eight hex characters the reader shows. */
    public ReaderResponse calculateMac(byte[] data) {
        Reader reader = jack;
        if (reader == null || data == null) {
            return new ReaderResponse(ReaderResponse.NOT_CONNECTED);
        }
        ReaderResponse r = new ReaderResponse(ReaderResponse.OK);
        r.macData = Reader.hex(reader.mac(data)).substring(0, 8).getBytes();
        return r;
    }

    /** Ends the current exchange; the plugged-in reader answers the next command again. */
    public void close() {
    }
}
