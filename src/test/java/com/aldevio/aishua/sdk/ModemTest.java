/*
 * Runs the audio modem end to end inside Robolectric. A ToneEncoder turns bytes into PCM,
 * roundTrip feeds that PCM into the shared ByteQueue, and the ModemFacade worker decodes it into
 * the ModemStream that the test polls. The worker is started on its own thread before each test
 * and stopped after it. queue and stream are instance fields, so JUnit's new instance per test
 * gives each test empty ones.
 */
package com.aldevio.aishua.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.velraria.sdk.audio.ByteQueue;
import com.velraria.sdk.audio.DecodeResult;
import com.velraria.sdk.audio.ModemFacade;
import com.velraria.sdk.audio.ModemParams;
import com.velraria.sdk.audio.ModemStream;
import com.velraria.sdk.audio.ModulationType;
import com.velraria.sdk.audio.ToneEncoder;
import com.velraria.sdk.config.ModemSettings;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The velraria audio modem: bytes to tones with ToneEncoder, back to bytes with the decode worker. */
@RunWith(RobolectricTestRunner.class)
public class ModemTest {
    // ToneEncoder reads these as: 0 tone 2000 Hz, 1 tone 1000 Hz, 44100 samples/s, 1000 baud
    private final ModemParams params = new ModemParams(2000, 1000, 44100, 1000, ModulationType.FSKTYPE);
    private final ByteQueue queue = new ByteQueue();
    private final ModemStream stream = new ModemStream(false);
    private ModemFacade modem;

    @Before
    public void startModem() {
        // start runs on a separate thread so this thread stays free to fill the queue and poll the
        // stream.
        modem = new ModemFacade(params, queue, stream, false, new ModemSettings());
        new Thread(modem::start).start();
    }

    @After
    public void stopModem() {
        modem.stop();
    }

    /** Feeds the PCM to the queue in recorder-sized pieces and waits for the decoded output. */
    private byte[] roundTrip(byte[] pcm, int length) throws InterruptedException {
        // Pieces are at most 1000 bytes, so 2500 bytes go in as 1000, 1000 and 500.
        for (int i = 0; i < length; i += 1000) {
            byte[] piece = Arrays.copyOfRange(pcm, i, Math.min(length, i + 1000));
            queue.add(piece, piece.length);
        }
        // Polls up to 300 times with 10 ms sleeps, about three seconds, and returns the first
        // decoded frame, or null if none appears.
        for (int i = 0; i < 300; i++) {
            byte[] out = stream.read();
            if (out != null) return out;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void bytesComeBackFromTheirTones() throws Exception {
        byte[] payload = {0x4D, 0x00, (byte) 0xFF, 0x7F, 0x12, (byte) 0x80, 0x55, (byte) 0xAA};
        ToneEncoder encoder = new ToneEncoder(params, true, 200);
        // The preamble is copied ahead of the tones in one buffer, so the decoder meets it before
        // the frame.
        byte[] preamble = encoder.generatePreamble();
        DecodeResult tones = encoder.encode(payload, payload.length);
        byte[] pcm = new byte[preamble.length + tones.length];
        System.arraycopy(preamble, 0, pcm, 0, preamble.length);
        System.arraycopy(tones.data, 0, pcm, preamble.length, tones.length);

        assertArrayEquals(payload, roundTrip(pcm, pcm.length));
    }

    @Test
    public void anEmptyFrameIsAnAckAndADamagedFrameIsDropped() throws Exception {
        ToneEncoder encoder = new ToneEncoder(params, true, 0);
        DecodeResult ack = encoder.encode(new byte[0], 0);
        // An empty payload does not vanish: it decodes as two zero bytes.
        assertArrayEquals(new byte[2], roundTrip(ack.data, ack.length));

        // a frame sent as is with its check byte off by one, then a good frame
        byte[] damaged = {0x4D, 0x00, 0x01, 0x31, 0x4D ^ 0x01 ^ 0x31 ^ 0x01};
        DecodeResult bad = new ToneEncoder(params, false, 0).encode(damaged, damaged.length);
        // Both encoders share params, so the bad and the good PCM runs can be joined into one
        // buffer and decoded as a single stream.
        DecodeResult good = encoder.encode(new byte[] {0x32}, 1);
        byte[] pcm = new byte[bad.length + good.length];
        System.arraycopy(bad.data, 0, pcm, 0, bad.length);
        System.arraycopy(good.data, 0, pcm, bad.length, good.length);
        assertArrayEquals(new byte[] {0x32}, roundTrip(pcm, pcm.length));
        // The damaged frame yields no output at all, which is checked right after the good frame
        // without any wait.
        assertNull(stream.read());
    }
}
