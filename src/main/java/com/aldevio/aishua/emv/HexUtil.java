/*
 * Converts between byte arrays and uppercase hexadecimal text, two digits per byte with the high
 * nibble first.
 */
package com.aldevio.aishua.emv;

/**
 * Hex工具类.
 */
public final class HexUtil {

    /**
     * 字节转Hex字符串.
     *
     * @param bytes 字节数组
     * @return str
     */
    public static String bytesToHex(byte[] bytes) {
        String str = null;
        // Null or empty input gives null, not an empty string.
        if ((bytes == null) || (bytes.length == 0)) {
            return str;
        }
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF0 before the shift avoids sign extension, so the byte -1 (0xFF)
            // becomes "FF" and 0x3A becomes "3A".
            builder.append(digits[((bytes[i] & 0xF0) >> 4)]);
            builder.append(digits[(bytes[i] & 0xF)]);
        }
        str = builder.toString().trim();
        return str;
    }

    /**
     * Hex字符串转字节.
     *
     * @param hex Hex字符串
     * @return 字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // Upper-casing lets "ab" and "AB" both give 0xAB; the length is halved, so an odd trailing
        // digit is dropped, e.g. "ABC" gives one byte.
        char[] chars = hex.toUpperCase().toCharArray(); // 大写转换
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte)
                    ((("0123456789ABCDEF".indexOf(chars[(i * 2)]) * 16
                            + "0123456789ABCDEF".indexOf(chars[(i * 2 + 1)])) & 0xFF));
        }
        return bytes;
    }

    /**
     * 前10个字节转Hex字符串.
     *
     * @param bytes 字节数组
     * @return str
     */
    public static String bytesToHex10(byte[] bytes) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder builder = new StringBuilder("");
        // Always reads exactly the first 10 bytes, so the array must hold at least 10, and the
        // result is 20 characters.
        for (int i = 0; i < 10; i++) {
            builder.append(digits[((bytes[i] & 0xF0) >> 4)]);
            builder.append(digits[(bytes[i] & 0xF)]);
        }
        String str = builder.toString().trim();
        return str;
    }

}
