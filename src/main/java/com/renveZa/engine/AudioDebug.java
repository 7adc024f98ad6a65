package com.renveZa.engine;

public final class AudioDebug {

    /**
     * 最近一次音频数据写出完成时的 elapsedRealtime 时间。
     */
    public static long lastWriteTime;


    /**
     * 将 byte[] 转为 16 进制字符串；参数为 null 时返回 null。
     */
    public static String toHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits plus a space, e.g. {0x0A, -1} gives "0a ff ".
        // An empty array gives "".
        String str = null;
        if (bytes == null) return null;
        StringBuilder sbuf = new StringBuilder();
        for (byte b : bytes) {
            sbuf.append(String.format("%02x ", b));

        }
        str = sbuf.toString();
        return str;
    }


}
