// Part of the stand-in card readers (the devices can't be had here): the secure part every reader
// type shares. It holds its PSAM number and terminal number, the work keys it was given, the card
// the holder presents next (null: none comes) and whether the holder presses cancel; it forms the
// PIN block (ISO 9564 format 0 under the PIN key) and the MAC (CBC under the MAC key). Keys are
// 16 bytes, used as triple DES (K1 K2 K1); work keys arrive wrapped under the master key.
package stubs.device;

import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Reader {
    public final String psam;
    public final String terminalNo;
    public volatile Card card;
    public volatile boolean cancel;
    public volatile byte[] masterKey = hex("0123456789ABCDEFFEDCBA9876543210");
    public volatile byte[] pinKey = hex("11111111111111112222222222222222");
    public volatile byte[] macKey = hex("33333333333333334444444444444444");

    public Reader(String psam, String terminalNo) {
        this.psam = psam;
        this.terminalNo = terminalNo;
    }

    /** The card presented, or null when none came or the holder cancelled. */
    public Card takeCard() {
        return cancel ? null : card;
    }

    public byte[] pinBlock() {
        Card c = card;
        String pinField = "0" + c.pin.length() + c.pin;
        while (pinField.length() < 16) pinField += "F";
        String pan = c.pan();
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] a = hex(pinField), b = hex(panField), block = new byte[8];
        for (int i = 0; i < 8; i++) block[i] = (byte) (a[i] ^ b[i]);
        return des(pinKey, block);
    }

    public byte[] mac(byte[] data) {
        byte[] chain = new byte[8];
        for (int off = 0; off < data.length; off += 8) {
            for (int i = 0; i < 8 && off + i < data.length; i++) chain[i] ^= data[off + i];
            chain = des(macKey, chain);
        }
        return chain;
    }

    /** PSAM number as the readers send it: two letters, then the digits in BCD. */
    public byte[] psamBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(psam.charAt(0));
        out.write(psam.charAt(1));
        byte[] digits = bcd(psam.substring(2));
        out.write(digits, 0, digits.length);
        return out.toByteArray();
    }

    /**
     * Takes a work key wrapped under the master key: group 1 PIN, 2 MAC, 3 track (checked, then
     * unused: tracks go out in the clear). The key is kept only when its encryption of the
     * verification block starts with the check value.
     */
    public boolean importKey(int group, byte[] wrapped, byte[] verify, byte[] check) {
        byte[] key = crypt(Cipher.DECRYPT_MODE, masterKey, wrapped);
        byte[] kcv = des(key, verify);
        for (int i = 0; i < 4; i++) {
            if (kcv[i] != check[i]) return false;
        }
        if (group == 1) pinKey = key; else if (group == 2) macKey = key; else if (group != 3) return false;
        return true;
    }

    public static byte[] des(byte[] key, byte[] block) {
        return crypt(Cipher.ENCRYPT_MODE, key, block);
    }

    static byte[] crypt(int mode, byte[] key16, byte[] data) {
        try {
            byte[] k = new byte[24];
            System.arraycopy(key16, 0, k, 0, 16);
            System.arraycopy(key16, 0, k, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Digits (and '=' as 'D') packed two per byte, 'F' filling an odd count. */
    public static byte[] bcd(String digits) {
        String s = digits.replace('=', 'D');
        if (s.length() % 2 != 0) s += "F";
        return hex(s);
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
