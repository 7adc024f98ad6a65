// Stand-in for the reader SDK's codec helper (vendor SDK, not to be had), as CommandBuilder calls it.
package com.pos.util.codec;

import com.pos.util.convert.ByteConverter;

public final class HexUtil {
    /** Hex digits given as text bytes ("0123...") -> the bytes they spell. */
    public static byte[] convert(byte[] hexText) {
        return ByteConverter.hexStringToBytes(new String(hexText));
    }
}
