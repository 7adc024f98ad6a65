// Part of the stand-in card readers (the devices can't be had here): a Bluetooth reader at the far
// end of a serial link. It reads the app's bytes from one stream, answers each whole request frame
// on the other (in a run or test, the two streams of the shadowed Bluetooth socket). `corrupt`
// spoils the check bytes of the next reply.
package stubs.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SerialDevice extends Thread {
    protected final Reader reader;
    private final InputStream fromApp;
    private final OutputStream toApp;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    public volatile boolean corrupt;
    /** the request frames received, in order */
    public final java.util.List<byte[]> requests = new java.util.concurrent.CopyOnWriteArrayList<byte[]>();

    protected SerialDevice(Reader reader, InputStream fromApp, OutputStream toApp) {
        this.reader = reader;
        this.fromApp = fromApp;
        this.toApp = toApp;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        while (true) {
            int n;
            try {
                n = fromApp.read(buf);
            } catch (IOException e) {
                // the app's writing thread has ended; the next write comes from another one
                try {
                    Thread.sleep(20);
                } catch (InterruptedException stop) {
                    return;
                }
                continue;
            }
            if (n < 0) {
                return;
            }
            pending.write(buf, 0, n);
            byte[] frame;
            while ((frame = takeFrame()) != null) {
                requests.add(frame);
                byte[] reply = answer(frame);
                if (reply != null) {
                    if (corrupt) {
                        corrupt = false;
                        reply[reply.length - 2] ^= 0x5A;
                    }
                    try {
                        toApp.write(reply);
                        toApp.flush();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }
    }

    /** The first whole frame of what came in (removed from it), null while none is whole. */
    private byte[] takeFrame() {
        byte[] b = pending.toByteArray();
        int start = 0;
        while (start < b.length && (b[start] & 0xFF) != startByte()) start++;
        int total = start < b.length ? frameLength(b, start) : -1;
        if (total < 0 || start + total > b.length) {
            pending.reset();
            pending.write(b, start, b.length - start);
            return null;
        }
        byte[] frame = new byte[total];
        System.arraycopy(b, start, frame, 0, total);
        pending.reset();
        pending.write(b, start + total, b.length - start - total);
        return frame;
    }

    protected abstract int startByte();

    /** The whole length of the frame starting at off, -1 while its header is incomplete. */
    protected abstract int frameLength(byte[] b, int off);

    protected abstract byte[] answer(byte[] frame);

    /** Waits (up to ms) for the holder to present a card or cancel. */
    protected void awaitCard(int ms) {
        long end = System.currentTimeMillis() + ms;
        while (reader.card == null && !reader.cancel && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /** value with its one-byte length in front */
    protected static byte[] lv(byte[] value) {
        return cat(new byte[] {(byte) value.length}, value);
    }
}
