// Stand-in for the D180 Bluetooth reader SDK's error (vendor SDK, not to be had).
package com.card.reader;

public class CardException extends Exception {
    public CardException(String message) {
        super(message);
    }
}
