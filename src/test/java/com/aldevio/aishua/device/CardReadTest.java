/*
 * Runs one card read for each reader type, from the detect screen with an amount through to the
 * request map that signed() returns. It checks the fields every type shares plus those of each
 * type. Each test picks the type, connects the reader object through that type's channel (the
 * static jack, the D180 nearby map, or a device object on the test socket) and sets the card. For
 * Bluetooth types it then finds and picks the device by name.
 */
package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.D180Sdk;
import com.pos.protocol.CommandSender;

import java.util.Map;

import org.junit.Test;

import stubs.device.ArqReader;
import stubs.device.BlueVposReader;
import stubs.device.Card;
import stubs.device.QposReader;

/** One card read per reader type, from the detect screen down to the stand-in reader. */
public class CardReadTest extends ReaderTest {

    private void assertRead(Map<String, String> map) {
        // Shared by every type: trancode 199053, a track that starts with the card number, the
        // amount as twelve digits of cents (12.50 gives 000000001250) and an eight-character MAC.
        assertEquals("199053", map.get("TRANCODE"));
        // The track is the failure message, so a wrong track shows in the report.
        assertTrue(map.get("TRACK"), map.get("TRACK").startsWith("6222021234567890123"));
        assertEquals("000000001250", map.get("CTXNAT"));
        assertEquals(8, map.get("MAC").length());
    }

    @Test
    public void audioJackReader() {
        readerType("VPOS", false);
        CommandSender.jack = reader;
        reader.card = MAG_CARD;
        // The audio-jack type needs no device pick, and 12.5 pads the same as 12.50; its CRDNO
        // keeps a trailing F.
        Map<String, String> map = signed(detect("12.5"));
        assertRead(map);
        assertEquals("6222021234567890123F", map.get("CRDNO"));
        assertEquals("UN00001234", map.get("PSAMCARDNO"));
    }

    @Test
    public void d180Reader() {
        readerType("D180", true);
        D180Sdk.nearby.put(ADDRESS, reader);
        reader.card = MAG_CARD;
        DectectDeviceActivity detect = detect("12.50");
        findAndPick(detect, "D180");
        assertRead(signed(detect));
    }

    @Test
    public void qposReaderShowsTheSwipePromptUntilTheCardComes() throws Exception {
        readerType("Qpos", true);
        new QposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        DectectDeviceActivity detect = detect("12.50");
        findAndPick(detect, "QPOS");
        // Waits for the card prompt view before it sets the card, so the prompt must appear while
        // no card is present.
        waitUntil(() -> detect.findViewById(ResourceUtil.getResourceId(detect, "id", "card")) != null);
        reader.card = MAG_CARD;
        Map<String, String> map = signed(detect);
        assertRead(map);
        assertEquals("6222021234567890123", map.get("CRDNO"));
    }

    @Test
    public void blueVposReader() throws Exception {
        readerType("BlueVpos", true);
        new BlueVposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.card = MAG_CARD;
        DectectDeviceActivity detect = detect("12.50");
        findAndPick(detect, "VPOS");
        Map<String, String> map = signed(detect);
        assertRead(map);
        assertEquals("UN00001234", map.get("PSAMCARDNO"));
    }

    @Test
    public void blueVposReaderReadsTheCreditCardForSuperAuth() throws Exception {
        readerType("BlueVpos", true);
        // Naming SuperAuthActivity2 as the last screen and setting the credit picture makes the
        // request carry CREDITPIC.
        MyApplication.lastActivityName = "SuperAuthActivity2";
        MyApplication.creditPic = "card.png";
        new BlueVposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.card = MAG_CARD;
        DectectDeviceActivity detect = detect("1.00");
        findAndPick(detect, "VPOS");
        assertEquals("card.png", signed(detect).get("CREDITPIC"));
    }

    @Test
    public void blueMposReaderImportsTheSignInKeysAndReadsTheStripe() throws Exception {
        readerType("BlueMpos", true);
        new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        reader.card = MAG_CARD;
        DectectDeviceActivity detect = detect("12.50");
        findAndPick(detect, "MPOS");
        Map<String, String> map = signed(detect);
        assertRead(map);
        assertEquals("6222021234567890123", map.get("CRDNO"));
        assertEquals("UN00001234", map.get("PSAMCARDNO"));
    }

    @Test
    public void blueMposReadsAnIcCardThroughEmv() throws Exception {
        readerType("BlueMpos", true);
        ArqReader device = new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        // Same track and PIN with the third argument true, which makes it a chip card, so the read
        // must go through EMV.
        reader.card = new Card(MAG_CARD.track2, MAG_CARD.pin, true);
        DectectDeviceActivity detect = detect("12.50");
        findAndPick(detect, "MPOS");
        Map<String, String> map = signed(detect);
        // Byte 4 is masked because 0xE0 is negative as a signed Java byte and would never equal
        // the int literal unmasked.
        assertTrue(device.requests.stream().anyMatch(f -> (f[4] & 0xFF) == 0xE0 && f[5] == 1)); // startEmv
        // the chip's card number and track, not empty fields
        assertRead(map);
        assertEquals("6222021234567890123", map.get("CRDNO"));
    }
}
