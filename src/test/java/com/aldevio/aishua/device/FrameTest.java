/*
 * Talks to the Qpos and ARQ readers through their SDK classes over the test socket. It checks that
 * a reply with corrupted check bytes is rejected while a later good reply goes through. With
 * corrupt set on the device object, the first request fails, and the next one succeeds even though
 * corrupt is still set. The Qpos test also checks that a cancelled read surfaces as an exception
 * code.
 */
package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.witsi.arq.ArqService;
import android.witsi.arq.IccCommon;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceIoAdapter;
import com.aldevio.aishua.emv.BluetoothChatService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.device.ArqReader;
import stubs.device.QposReader;

import zenmeza.qpos.comm.QposException;
import zenmeza.qpos.comm.QposListener;
import zenmeza.qpos.comm.QposSdk;
import zenmeza.qpos.model.QposDevice;

/** The readers' links drop a reply whose check bytes are wrong. */
public class FrameTest extends ReaderTest {

    @Test
    public void qposRejectsABadPacketAndReportsTheReadersResult() throws Exception {
        QposReader device = new QposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        QposSdk sdk = QposSdk.getInstance();
        // init needs a listener, and the test looks only at return values and exceptions, so both
        // callbacks are empty.
        sdk.init(RuntimeEnvironment.getApplication(), new QposListener() {
            public void onStateChanged(int state) {
            }

            public void onDeviceFound(QposDevice d) {
            }
        });
        QposSdk.connect(ADDRESS);
        device.corrupt = true;
        try {
            sdk.getPosInfo();
            fail();
        } catch (QposException e) {
            // The corrupted packet surfaces as exception code 9991.
            assertEquals(9991, e.code);
        }
        // The next request succeeds with corrupt still set; element 1 of the info array holds the
        // terminal number.
        assertEquals("12345678", sdk.getPosInfo()[1]);
        // With cancel set, the reader cancels the read of 1.00 (twelve digits of cents), and the
        // SDK reports CANCELLED.
        reader.cancel = true;
        try {
            sdk.readCard("000000000100");
            fail();
        } catch (QposException e) {
            assertEquals(QposException.CANCELLED, e.code);
        }
    }

    @Test
    public void arqDropsAFrameWithABadCrc() throws Exception {
        ArqReader device = new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        // The chat service is created on the main looper and connected to ADDRESS before
        // ArqService is built on DectectDeviceIoAdapter.
        MyApplication.chatService = new BluetoothChatService(new Handler(Looper.getMainLooper()));
        MyApplication.chatService.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        ArqService service = new ArqService(new DectectDeviceIoAdapter());
        IccCommon icc = new IccCommon(RuntimeEnvironment.getApplication(), service);
        byte[] state = new byte[5];
        device.corrupt = true;
        // The corrupted reply gives -1, and the device saw exactly one request, so the bad frame
        // is dropped and not retried.
        assertEquals(-1, icc.iccPresent(state));
        assertEquals(1, device.requests.size());
        reader.card = new stubs.device.Card("6222021234567890123=2512", "1234", true);
        // With a chip card present, the next check returns 0 and sets state[0] to 1.
        assertEquals(0, icc.iccPresent(state));
        assertEquals(1, state[0]);
        stop(service);
    }
}
