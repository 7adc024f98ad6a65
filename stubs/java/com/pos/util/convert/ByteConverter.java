// Stand-in for the reader SDK's byte helper (vendor SDK, not to be had), as CommandBuilder calls it.
package com.pos.util.convert;

public final class ByteConverter {
    /** "0A1B" -> {0x0A, 0x1B} */
    public static byte[] hexStringToBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
