package android.witsi.arq;

import android.util.Log;

/**
 * 本函数提供一组基础的类型转换方法，用于完成Java基础类型的转换工作，用户可以自由选用。
 *
 */
public final class ArqConverter {
    private static final String hexString = "0123456789ABCDEF";
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Accepts 0-9, A-F and a-f; both 'b' and 'B' give 11.
     */
    private static byte hexValue(char ch) {
        byte t = (byte)hexString.indexOf(ch);
        if(t == -1) {
            // if failed to found the ch, find in [a,f].
            t = (byte)"0123456789abcdef".indexOf(ch);
        }
        return t;
    }

    /**
     * 把单字节转换成int
     * @param b
     * @return
     */
    public static int toUnsigned(byte b) {
        return 0xff & b;
    }



    /**
     * int(32bits) -> BCD(32bits->4bytes). 根据Java的大头序。
     * @param x in  param, to convert.
     * @param m out param, for output.
     * @param len in param, bytes for output.
     */
    public static int toBcd(int x, byte[] m, int len) {
        // Writes len bytes with the lowest two digits in m[len-1]. For example, 1234 with len 3
        // gives 00 12 34. Digits beyond 2*len are dropped.
        int xx = x;
        int r;

        for(int i = len - 1; i >= 0; --i) {
            r = xx % 100;
            m[i] = (byte)(((r / 10)<<4) + (r % 10));
            xx /= 100;
        }

        return 0;
    }

    /**
     * int(32bits) -> BCD(32bits->4bytes). 根据Java的大头序。
     * @param x in param, to converts.
     * @param m in param, for output.
     * @param off in param, for offset of m.
     * @param len in param, to output's bytes.
     */
    public static int toBcdAt(long x, byte[] m, int off, int len) {
        // Same as toBcd, but writes m[off..off+len-1] and takes a long.
        long xx = x;
        long r;

        for(int i = len-1; i >= 0; --i) {
            r = xx % 100;
            m[i+off] = (byte)(((r / 10)<<4) + (r % 10));
            xx /= 100;
        }

        return 0;
    }

    /**
     * 100^y. Only y up to 9 fits in a long.
     */
    private static long pow100(int y) {
        long x = 1;
        for(int i = 0; i < y; ++i) {
            x *= 100;
        }

        return x;
    }

    /**
     * BCD -> long.
     * @param m in param, BCD format, 2 bytes.
     * @return long type, convert m to a long number.
     */
    public static long bcdToLong(byte[] m) {
        // Reads exactly m[0] and m[1], first byte most significant. For example, 0x12 0x34 gives
        // 1234; the maximum is 9999.
        long sum = 0;
        long bitpoz;

        for(int i = 0; i < 2; i++) {
            bitpoz = pow100(1-i);
            sum += (((m[i] >> 4) & 0xF) * 10 + (m[i] & 0xF)) * bitpoz;

        }

        return sum;
    }

    /**
     * BCD -> long.
     * @param m in param.
     * @param off in param.
     * @param len in param.
     * @return long type, convert m to a long number.
     */
    public static long bcdRangeToLong(byte[] m, int off, int len) {
        // First byte most significant, e.g. {0x01,0x23,0x45} gives 12345. Up to 9 bytes (18
        // digits) fit in a long.
        long sum = 0;
        long bitpoz;

        for(int i = off; i < len+off; i++) {
            bitpoz = pow100(len+off-1-i);
            sum += (((m[i] >> 4) & 0xF) * 10 + (m[i] & 0xF)) * bitpoz;
        }

        return sum;
    }
    /**
     * Bytes -> hex String.
     * Bytes: 0, 10 -> String: "000A"
     * @param buf in param.
     * @param len in param.
     * @return String.
     */
    public static String bytesToHex(byte[] buf, int len) {
        // Uppercase output, two chars per byte, covering the first len bytes only.
        char[] hexChars = new char[len * 2];
        int off = 0;
        for(int j = 0; j < len; j++ ) {
            int v = buf[j+off] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0xf];
        }
        return new String(hexChars);
    }

    /**
     * 毫秒级的sleep函数。
     * @param msec 睡眠的毫秒数。
     */
    public static void sleepMillis(long msec) {
        // An interrupt ends the sleep early without throwing.
        try {
            Thread.sleep(msec);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hex String -> Bytes.
     * String: "000A" -> Bytes: 0, 10.
     * @param _hexStr in param.
     * @return byte[].
     */
    public static byte[] hexToBytes(String _hexStr) {

        // An odd-length string gives null. Both letter cases are accepted, so "0a" and "0A" both
        // give 10.
        String hexStr = _hexStr;
        byte[] result;

        if(hexStr.length() % 2 != 0) {
            Log.e("ArqConverts", "string length must be 2 x N.");
            return null;
        }
        result = new byte[hexStr.length() / 2];

        int n = result.length;
        char[] charArray = hexStr.toCharArray();

        for(int i = 0; i < n; i++) {
            result[i] = (byte)((hexValue(charArray[i * 2])<<4) | hexValue(charArray[i * 2 + 1]));
        }

        return result;
    }

    /**
     * 清空字节缓冲区。
     * @param buf 指定需要清空的缓冲区。
     * @param len 清空的字节数。
     * @return 错误返回-1，成功返回0。
     */
    public static int clearBytes(byte[] buf, int len) {
        // Returns -1 for a null buffer or when len exceeds buf.length. Otherwise it zeroes
        // buf[0..len-1].
        if(buf == null || 0+len > buf.length) {
            return -1;
        }
        for(int i = 0; i < len; i++) {
            buf[i+0] = 0;
        }
        return 0;
    }
}
