// Stand-in for the D180 Bluetooth reader SDK (vendor SDK, not to be had). The readers are stand-in
// devices: `nearby` maps a Bluetooth address to the reader found there, with the card its holder
// presents. connect() links to the reader at an address; the calls then read from it.
package com.card.reader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.device.Card;
import stubs.device.Reader;

public class D180Sdk {
    public static final Map<String, Reader> nearby = new ConcurrentHashMap<String, Reader>();
    private static D180Sdk instance;
    private Reader reader;

    public static synchronized D180Sdk getInstance(Context context) {
        if (instance == null) {
            instance = new D180Sdk();
        }
        return instance;
    }

    public void connect(String address) throws CardException {
        Reader found = nearby.get(address);
        if (found == null) {
            throw new CardException("no D180 reader at " + address);
        }
        reader = found;
    }

    private Reader linked() throws CardException {
        if (reader == null) {
            throw new CardException("not connected");
        }
        return reader;
    }

    public String getPsamCardNo() throws CardException {
        return linked().psam;
    }

    public String getTerminalNumber() throws CardException {
        return linked().terminalNo;
    }

    /** Reads the card presented (amount shown to the holder, 12 digits): its track 2 in hex. */
    public String swipeCard(String amount) throws CardException {
        Reader r = linked();
        if (r.cancel) {
            throw new CardException("交易取消");
        }
        Card card = r.takeCard();
        if (card == null) {
            throw new CardException("操作超时");
        }
        return Reader.hex(Reader.bcd(card.track2));
    }

    public String getPinBlock() throws CardException {
        Reader r = linked();
        if (r.card == null) {
            throw new CardException("no card");
        }
        return Reader.hex(r.pinBlock());
    }

    public String calculateMac(String hexData) throws CardException {
        return Reader.hex(linked().mac(Reader.hex(hexData))).substring(0, 8);
    }
}
