/*
 * Reads a card number through each Bluetooth reader on the get-card-number screen and checks the
 * number returned in the result intent, with no transaction reaching the server. Each test selects
 * the reader type and attaches the reader to the channel that type uses. It then runs the shared
 * check, which finds and picks the device by name.
 */
package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.aldevio.aishua.activity.devicecheck.GetCardNoActivity;
import com.card.reader.D180Sdk;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.device.QposReader;

/**
 * The Bluetooth readers' card-number reads; the repay form's, through the audio-jack reader, is in
 * CardJobsTest.
 */
public class CardNoTest extends ReaderTest {

    private void assertCardNoRead(String name) {
        // The card is set before the screen starts, so it is present when the reader is first
        // asked.
        reader.card = MAG_CARD;
        GetCardNoActivity read = Robolectric.buildActivity(GetCardNoActivity.class).setup().get();
        findAndPick(read, name);
        waitUntil(read::isFinishing);
        assertEquals("6222021234567890123", shadowOf(read).getResultIntent().getStringExtra("cardNo"));
        // A read that only fetches the number must not post a transaction.
        assertTrue(server.state.transactions.isEmpty());
    }

    @Test
    public void d180Reader() {
        readerType("D180", true);
        D180Sdk.nearby.put(ADDRESS, reader);
        assertCardNoRead("D180");
    }

    @Test
    public void qposReader() throws Exception {
        readerType("Qpos", true);
        new QposReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        assertCardNoRead("QPOS");
    }
}
