// Part of the stand-in card readers (the devices can't be had here): a qPOS Bluetooth reader. It
// answers the qPOS packets (STX LEN(2) CLASS ID TIMEOUT RESULT DATA LRC ETX): 10/01 its PSAM and
// terminal number, 20/01 the card (track 2 in hex, PIN block in hex; RESULT 0A cancelled, 02 no
// card), 30/01 the MAC of the data. Items are a length byte and their text.
package stubs.device;

import java.io.InputStream;
import java.io.OutputStream;

public class QposReader extends SerialDevice {

    public QposReader(Reader reader, InputStream fromApp, OutputStream toApp) {
        super(reader, fromApp, toApp);
    }

    @Override
    protected int startByte() {
        return 0x02;
    }

    @Override
    protected int frameLength(byte[] b, int off) {
        return b.length - off < 3 ? -1 : (((b[off + 1] & 0xFF) << 8) | (b[off + 2] & 0xFF)) + 5;
    }

    @Override
    protected byte[] answer(byte[] f) {
        int cls = f[3], id = f[4], timeout = f[5] & 0xFF;
        byte[] data = new byte[f.length - 9];
        System.arraycopy(f, 7, data, 0, data.length);
        if (cls == 0x10 && id == 0x01) {
            return reply(f, 0, cat(lv(reader.psam.getBytes()), lv(reader.terminalNo.getBytes())));
        } else if (cls == 0x20 && id == 0x01) {
            awaitCard(timeout * 1000 - 1000);
            if (reader.cancel) {
                return reply(f, 0x0A, new byte[0]);
            }
            Card card = reader.takeCard();
            if (card == null) {
                return reply(f, 0x02, new byte[0]);
            }
            return reply(f, 0, cat(lv(Reader.hex(Reader.bcd(card.track2)).getBytes()),
                    lv(Reader.hex(reader.pinBlock()).getBytes())));
        } else if (cls == 0x30 && id == 0x01) {
            return reply(f, 0, reader.mac(data));
        }
        return reply(f, 0x7F, new byte[0]);
    }

    private static byte[] reply(byte[] request, int result, byte[] data) {
        int n = data.length;
        byte[] p = new byte[n + 9];
        p[0] = 0x02;
        p[1] = (byte) ((n + 4) >> 8);
        p[2] = (byte) (n + 4);
        p[3] = request[3];
        p[4] = request[4];
        p[5] = request[5];
        p[6] = (byte) result;
        System.arraycopy(data, 0, p, 7, n);
        byte x = 0;
        for (int i = 1; i < 7 + n; i++) x ^= p[i];
        p[7 + n] = x;
        p[8 + n] = 0x03;
        return p;
    }
}
