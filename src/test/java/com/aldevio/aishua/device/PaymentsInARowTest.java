package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.util.ResourceUtil;
import com.pos.protocol.CommandSender;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import stubs.device.ArqReader;
import stubs.device.BlueVposReader;
import stubs.device.Card;
import stubs.device.QposReader;

/** Two payments in one session, each with its own card and amount: the second goes to the reader already linked. */
public class PaymentsInARowTest extends ReaderTest {

    /** Pays on the detect screen (picking the reader when named) up to the signature screen; the detect screen then ends. */
    private static SignatureActivity pay(String amount, String pick) {
        ActivityController<DectectDeviceActivity> detect = Robolectric.buildActivity(DectectDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DectectDeviceActivity.class).putExtra("amount", amount)).setup();
        if (pick != null) {
            findAndPick(detect.get(), pick);
        }
        SignatureActivity sign = next(detect.get(), SignatureActivity.class);
        detect.pause().stop().destroy();
        return sign;
    }

    /** `relink` stands for the reader taking a new Bluetooth link, where the app opens one anew between payments. */
    private void twoPayments(String pick, Runnable relink) {
        String[][] payments = {{"12.50", MAG_CARD.track2}, {"66.60", "6228480000000001=27011010000000000"}};
        for (String[] payment : payments) {
            if (payment == payments[1]) {
                relink.run();
            }
            reader.card = new Card(payment[1], "123456", false);
            SignatureActivity sign = pay(payment[0], payment == payments[0] ? pick : null);
            assertEquals("￥" + payment[0], ((TextView) sign.findViewById(ResourceUtil.getResourceId(sign, "id", "cash"))).getText().toString());
            String track = (String) ((Map<?, ?>) sign.getIntent().getSerializableExtra("map")).get("TRACK");
            assertTrue(track, track.startsWith(payment[1].substring(0, payment[1].indexOf('='))));
        }
    }

    @Test
    public void audioJackReader() {
        readerType("VPOS", false);
        CommandSender.jack = reader;
        twoPayments(null, () -> { });
    }

    @Test
    public void qposReader() throws Exception {
        readerType("Qpos", true);
        new QposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        twoPayments("QPOS", () -> {
            // the detect screen's end closed the link: the reader answers on the next one
            ShadowBluetoothDevice.reset();
            try {
                new QposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void blueVposReader() throws Exception {
        readerType("BlueVpos", true);
        new BlueVposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        twoPayments("VPOS", () -> { });
    }

    @Test
    public void blueMposReader() throws Exception {
        readerType("BlueMpos", true);
        new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        twoPayments("MPOS", () -> { });
    }
}
