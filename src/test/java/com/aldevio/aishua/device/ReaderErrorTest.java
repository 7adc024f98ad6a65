/*
 * Checks that each way a card read can fail ends with a set message. Each test picks a reader type
 * through readerType, may attach a stub reader to the shadowed Bluetooth socket, then sets one
 * fault: no reader at all, a terminal the server has no key for, a cancelled read, or a master key
 * that is wrong or absent. It then opens the detect screen with amount "1" and picks the device by
 * name. The failure shows either as the latest toast once the screen finishes, or as the "msg"
 * extra of the screen the detect screen starts next.
 */
package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.card.reader.D180Sdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.device.ArqReader;
import stubs.device.BlueVposReader;
import stubs.device.QposReader;
import stubs.device.Reader;

/** Reads that do not complete end with the code's own message. */
public class ReaderErrorTest extends ReaderTest {

    /**
     * Waits for the screen to finish before reading the latest toast, so the check sees the
     * message left when the screen ends, not an earlier one.
     */
    private static void endsWith(Activity activity, String toast) {
        waitUntil(activity::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpluggedOrAbsentReaderIsReported() {
        // setUpReaders left CommandSender.jack null, so no audio-jack reader answers, and the
        // screen ends by itself without any device being picked.
        readerType("VPOS", false);
        endsWith(detect("1"), "设备异常");

        // D180Sdk.nearby was cleared in setup, so the picked D180 cannot be reached; this toast is
        // checked at once, and the test then waits for the loading dialog's view to go.
        readerType("D180", true);
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "D180");
        assertEquals("蓝牙连接出错或不支持该pos", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> detect.findViewById(com.aldevio.aishua.util.ResourceUtil.getResourceId(detect, "id", "dialog_data_load")) == null);
    }

    @Test
    public void anUnknownTerminalIsNotSignedIn() {
        readerType("D180", true);
        // With the reader's psam removed from the server's keys, the server does not know this
        // terminal; putting the reader in nearby lets the D180 link itself succeed.
        server.state.terminalKeys.clear();
        D180Sdk.nearby.put(ADDRESS, reader);
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "D180");
        endsWith(detect, "无效终端");
    }

    @Test
    public void aCancelledReadEndsTheTransaction() throws Exception {
        readerType("Qpos", true);
        new QposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        // The cancel flag is set before the detect screen opens, so the first read is already
        // cancelled; each reader kind reports cancelling with its own message.
        reader.cancel = true;
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "QPOS");
        endsWith(detect, "交易取消");
    }

    @Test
    public void aReadCancelledOnTheBlueVposEndsTheTransaction() throws Exception {
        readerType("BlueVpos", true);
        new BlueVposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.cancel = true;
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "VPOS");
        endsWith(detect, "刷卡取消");
    }

    @Test
    public void aReadCancelledOnTheMposEndsTheTransaction() throws Exception {
        readerType("BlueMpos", true);
        new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.cancel = true;
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "MPOS");
        endsWith(detect, "交易取消");
    }

    @Test
    public void aKeyTheReaderRejectsStopsTheRead() throws Exception {
        readerType("BlueMpos", true);
        // This key differs from MASTER_KEY, the key the server holds for this psam.
        reader.masterKey = Reader.hex("00112233445566778899AABBCCDDEEFF");
        new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.card = MAG_CARD;
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "MPOS");
        // The failure comes as the "msg" extra of the started screen, not as a toast; peek only
        // waits for it, and getNextStartedActivity then takes it.
        waitUntil(() -> shadowOf(detect).peekNextStartedActivity() != null);
        // the reader's master key is not the one the server wrapped the keys in: status 83 01
        assertEquals("导入PIN工作密钥失败! ret = -3001",
                shadowOf(detect).getNextStartedActivity().getStringExtra("msg"));
    }

    @Test
    public void aReaderWithoutKeysEndsTheReadInsteadOfAskingAgain() throws Exception {
        readerType("BlueMpos", true);
        // A reader with no master key at all.
        reader.masterKey = null;
        new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.card = MAG_CARD;
        DectectDeviceActivity detect = detect("1");
        findAndPick(detect, "MPOS");
        waitUntil(() -> shadowOf(detect).peekNextStartedActivity() != null);
        // the security status command answers 07 01
        assertEquals("密钥验证失败! ret = -3", shadowOf(detect).getNextStartedActivity().getStringExtra("msg"));
    }
}
