// Stand-in for the card reader SDKs' reply object (vendor SDK, not to be had): a status (0 done,
// 10 cancelled by the holder, other values failures) and the data a reader command returns.
package com.pos.protocol;

public class ReaderResponse {
    public static final int OK = 0;
    public static final int TIMEOUT = 2;
    public static final int NOT_CONNECTED = 3;
    public static final int CANCELLED = 10;

    public int status;
    public byte[] psamNo;
    public byte[] terminalNo;
    public byte[] trackData;
    public byte[] cardNo;
    public byte[] pinBlock;
    public byte[] macData;

    public ReaderResponse(int status) {
        this.status = status;
    }
}
