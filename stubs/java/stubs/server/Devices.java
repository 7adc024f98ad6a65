// Part of the server stand-in (see Server): the card reader codes. The reader models a merchant
// can pick, and device sign-in: a known terminal gets fresh PIN, track and MAC work keys, each
// wrapped under the terminal's master key and followed by its check value.
package stubs.server;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Devices {

    private static final SecureRandom random = new SecureRandom();

    static void register(final Server server) {
        final State state = server.state;
        // the reader models, one TRANDETAIL each
        server.on("199024", "YOUR_DES_KEY", "YOUR_DES_KEY", request -> {
            if (!state.users.containsKey(request.get("PHONENUMBER"))) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            StringBuilder list = new StringBuilder();
            for (String[] m : state.readerModels) {
                list.append(Records.detail("TRMMODNO", m[0], "TXNCD", m[1], "PICTURE", m[2]));
            }
            return Records.withList(list);
        });
        // device sign-in: the work keys for the reader's PSAM number
        server.on("199020", "YOUR_DES_KEY", "YOUR_DES_KEY", request -> {
            if (!state.users.containsKey(request.get("PHONENUMBER"))) {
                return Server.refuse("000002", "用户登录用户名不存在");
            }
            String master = state.terminalKeys.get(request.get("PSAMCARDNO"));
            if (master == null) {
                return Server.refuse("000003", "无效终端");
            }
            byte[] mk = hex(master);
            byte[] mac = key(8);
            return Server.ok("PINKEY", wrap(mk, key(16)), "TRACKKEY", wrap(mk, key(16)),
                    "MACKEY", hex(des(mk, mac)) + hex(des(concat(mac, mac), new byte[8])).substring(0, 8));
        });
    }

    private static byte[] key(int n) {
        byte[] k = new byte[n];
        random.nextBytes(k);
        return k;
    }

    /** the key under the master key, then its check value (its encryption of zeros, 4 bytes) */
    private static String wrap(byte[] master, byte[] key) {
        return hex(des(master, key)) + hex(des(key, new byte[8])).substring(0, 8);
    }

    /** triple DES (a 16-byte key K1 K2 used as K1 K2 K1), ECB */
    static byte[] des(byte[] key16, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(concat(key16, java.util.Arrays.copyOf(key16, 8)), "DESede"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
}
