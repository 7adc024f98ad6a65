package com.velraria.sdk.util;

/**
 * Amount helpers of the reader SDK, as the daybook screens call them.
 */
public class HexUtil {

    /**
     * An amount in fen, as the transaction fields carry it ("000000001234"), in the SDK's
     * display form "RMB 12.34元".
     */
    public static String formatAmount(String amount) {
        long fen = Long.parseLong(amount.trim());
        String cents = String.valueOf(100 + fen % 100).substring(1);
        return "RMB " + (fen / 100) + "." + cents + "元";
    }
}
