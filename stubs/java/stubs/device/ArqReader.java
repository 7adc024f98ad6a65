// Part of the stand-in card readers (the devices can't be had here): a BlueMpos (ARQ) Bluetooth
// reader. Requests are 02 81 01 SEQ TYPE ID LEN(BCD 2) DATA CRC(lo hi) 03, replies 02 01 81 SEQ
// TYPE ID LEN(BCD 2, = 2 + n) SW1 SW2 DATA(n) CRC 03, with the CRC-16 (CCITT) of the bytes after
// STX. It keeps the work keys it is given, reads the presented card (magnetic stripe, or an IC card
// through EMV), takes the PIN and forms the MAC; SW 0000 is done, 83xx an error. Without a master
// key its security status fails (SW 0701).
package stubs.device;

import java.io.InputStream;
import java.io.OutputStream;

public class ArqReader extends SerialDevice {

    public ArqReader(Reader reader, InputStream fromApp, OutputStream toApp) {
        super(reader, fromApp, toApp);
    }

    @Override
    protected int startByte() {
        return 0x02;
    }

    @Override
    protected int frameLength(byte[] b, int off) {
        return b.length - off < 8 ? -1 : 8 + bcd(b, off + 6, 2) + 3;
    }

    @Override
    protected byte[] answer(byte[] f) {
        if (crc(f, f.length - 3) != ((f[f.length - 3] & 0xFF) | ((f[f.length - 2] & 0xFF) << 8))) {
            return null;
        }
        int type = f[4] & 0xFF, id = f[5] & 0xFF;
        byte[] d = new byte[bcd(f, 6, 2)];
        System.arraycopy(f, 8, d, 0, d.length);
        Card card = reader.card;
        switch ((type << 8) | id) {
            case 0x0701:
                if (reader.masterKey == null) return reply(f, 0x0701, new byte[0]);
                return reply(f, 0, "SAM OK  ".getBytes());
            case 0x0A04: {
                byte[] key = slice(d, 4, 16), verify = slice(d, 21, 8), check = slice(d, 29, 4);
                return reply(f, reader.importKey(d[2], key, verify, check) ? 0 : 0x8301, new byte[0]);
            }
            case 0x0B08:
                return reply(f, 0, lv(reader.psam.getBytes()));
            case 0x0401:
                return reply(f, 0, new byte[] {(byte) (card != null && card.ic ? 1 : 0), 0, 0, 0, 0});
            case 0x0301: {
                awaitCard(bcd(d, 11, 4));
                if (reader.cancel) return reply(f, 0x0303, new byte[0]);
                card = reader.takeCard();
                if (card == null) return reply(f, 0x0302, new byte[0]);
                if (card.ic) return reply(f, 0x0307, new byte[0]);
                byte[] pan = Reader.hex((card.pan() + "FFFFFFFFFFFFFFFFFFFF").substring(0, 20));
                return reply(f, 0, cat(new byte[1], pan, new byte[4], new byte[3], new byte[1],
                        lv(card.track2.getBytes()), new byte[1]));
            }
            case 0xE303:
                if (reader.cancel || card == null) return reply(f, 0x8303, new byte[0]);
                return reply(f, 0, reader.pinBlock());
            case 0x0605: {
                byte[] data = slice(d, 3, bcd(d, 1, 2));
                return reply(f, 0, Reader.hex(reader.mac(data)).substring(0, 8).getBytes());
            }
            case 0xE001: {
                if (card == null) return reply(f, 0x8302, new byte[0]);
                reader.takeCard();
                return reply(f, 0, cat(bcdOf(10000 + 1, 4), bcdOf(10000, 4), new byte[] {1, 0, 1, 1},
                        reader.pinBlock(), bcdOf(0, 2)));
            }
            case 0xE003: {
                byte[] pan = Reader.bcd(card.pan()), t2 = Reader.bcd(card.track2);
                byte[] tlv = cat(new byte[] {0x5A, (byte) pan.length}, pan, new byte[] {0x57, (byte) t2.length}, t2);
                return reply(f, 0, cat(bcdOf(tlv.length, 2), tlv));
            }
            default:
                // emv init and parameters, display: done
                return reply(f, 0, new byte[0]);
        }
    }

    private static byte[] reply(byte[] request, int sw, byte[] data) {
        byte[] len = bcdOf(2 + data.length, 2);
        byte[] body = cat(new byte[] {0x02, 0x01, (byte) 0x81, request[3], request[4], request[5], len[0], len[1],
                (byte) (sw >> 8), (byte) sw}, data);
        int crc = crc(body, body.length);
        return cat(body, new byte[] {(byte) crc, (byte) (crc >> 8), 0x03});
    }

    /** CRC-16, CCITT polynomial, of b[1..end) */
    static int crc(byte[] b, int end) {
        int crc = 0;
        for (int i = 1; i < end; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        return crc;
    }

    static int bcd(byte[] b, int off, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) v = v * 100 + ((b[off + i] >> 4) & 0xF) * 10 + (b[off + i] & 0xF);
        return v;
    }

    static byte[] bcdOf(int v, int n) {
        byte[] b = new byte[n];
        for (int i = n - 1; i >= 0; i--, v /= 100) b[i] = (byte) (((v % 100) / 10 << 4) | (v % 10));
        return b;
    }

    private static byte[] slice(byte[] b, int off, int n) {
        byte[] r = new byte[n];
        System.arraycopy(b, off, r, 0, n);
        return r;
    }
}
