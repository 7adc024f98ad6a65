// Part of the stand-in card readers (the devices can't be had here): a BlueVpos Bluetooth reader.
// Frames come as 4D LEN(2) PAYLOAD XOR and go back as 6D LEN(2) PAYLOAD XOR (XOR of all bytes before
// it). A request payload is a command packet (00 02 CMD ..., CMD at byte 2): 00 device info, 06
// start-up, 93 card read, 10 MAC. A reply payload is CMD STATUS (0 done, 10 cancelled, 2 no card)
// then tag, length, value items.
package stubs.device;

import java.io.InputStream;
import java.io.OutputStream;

public class BlueVposReader extends SerialDevice {

    public BlueVposReader(Reader reader, InputStream fromApp, OutputStream toApp) {
        super(reader, fromApp, toApp);
    }

    @Override
    protected int startByte() {
        return 0x4D;
    }

    @Override
    protected int frameLength(byte[] b, int off) {
        return b.length - off < 3 ? -1 : (((b[off + 1] & 0xFF) << 8) | (b[off + 2] & 0xFF)) + 4;
    }

    @Override
    protected byte[] answer(byte[] f) {
        byte x = 0;
        for (int i = 0; i < f.length - 1; i++) x ^= f[i];
        if (x != f[f.length - 1]) {
            return null;
        }
        byte[] p = new byte[f.length - 4];
        System.arraycopy(f, 3, p, 0, p.length);
        byte cmd = p[2];
        if (cmd == 0x00) {
            return frame(cat(new byte[] {cmd, 0}, item(1, reader.psamBytes()), item(2, Reader.bcd(reader.terminalNo))));
        } else if (cmd == (byte) 0x93) {
            awaitCard(60000);
            if (reader.cancel) return frame(new byte[] {cmd, 10});
            Card card = reader.takeCard();
            if (card == null) return frame(new byte[] {cmd, 2});
            return frame(cat(new byte[] {cmd, 0}, item(1, Reader.bcd(card.track2)), item(2, reader.pinBlock())));
        } else if (cmd == 0x10) {
            byte[] data = new byte[p[9] & 0xFF];
            System.arraycopy(p, 10, data, 0, data.length);
            return frame(cat(new byte[] {cmd, 0}, item(1, Reader.hex(reader.mac(data)).substring(0, 8).getBytes())));
        }
        return frame(new byte[] {cmd, 0});
    }

    private static byte[] item(int tag, byte[] value) {
        return cat(new byte[] {(byte) tag}, lv(value));
    }

    private static byte[] frame(byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = 0x6D;
        f[1] = (byte) (payload.length >> 8);
        f[2] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 3, payload.length);
        byte x = 0;
        for (int i = 0; i < f.length - 1; i++) x ^= f[i];
        f[f.length - 1] = x;
        return f;
    }
}
