/*
 * Walks the real-name auth form through the reader-model list and the get-device-id screen,
 * passing each screen's result back by hand, then reads the terminal number the form shows. The
 * second test then pays through the same BlueMpos reader. This checks that the link opened for the
 * id read still serves a payment.
 */
package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DeviceTypeListActivity;
import com.aldevio.aishua.activity.devicecheck.GetDeviceIdActivity;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.D180Sdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.ArqReader;

/** The merchant's terminal field gets the number of the reader model picked from the server's list. */
public class DeviceIdTest extends ReaderTest {

    /**
     * Waits for the child to finish, then gives the parent the child's result code and data
     * through receiveResult, matched by the child's own intent.
     */
    private static void handBack(Activity from, Activity to) {
        waitUntil(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Merchant tab, real-name auth step 1, 获取终端号: the model at `position`, then the reader found: the number the form shows. */
    private static String readDeviceId(int position, String name) {
        AuthInfoActivity1 form = Robolectric.buildActivity(AuthInfoActivity1.class).setup().get();
        // Waits until no dialog is showing before it touches the button.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(ResourceUtil.getResourceId(form, "id", "getDeviceIdBtn")).performClick();

        DeviceTypeListActivity models = next(form, DeviceTypeListActivity.class);
        ListView list = (ListView) models.findViewById(ResourceUtil.getResourceId(models, "id", "deviceTypeList"));
        // The server's list holds five models; position chooses one (2 for MPOS and 3 for D180 in
        // these tests).
        assertEquals(5, list.getCount());
        list.performItemClick(null, position, position);
        GetDeviceIdActivity getId = next(models, GetDeviceIdActivity.class);
        findAndPick(getId, name);

        // Results go back child first: the id screen returns to the model list, then the list
        // returns to the form.
        handBack(getId, models);
        handBack(models, form);
        return ((TextView) form.findViewById(ResourceUtil.getResourceId(form, "id", "posNo"))).getText().toString();
    }

    @Test
    public void theTerminalNumberComesFromThePickedReader() {
        D180Sdk.nearby.put(ADDRESS, reader);
        assertEquals("12345678", readDeviceId(3, "D180"));
    }

    @Test
    public void aBlueMposPaymentRightAfterTheDeviceIdGoesToTheSameReader() throws Exception {
        new ArqReader(reader, socket().getOutputStreamSink(), socket().getInputStreamFeeder());
        assertEquals("UN00001234", readDeviceId(2, "MPOS"));
        MyApplication.lastActivityName = "SwipeCardActivity"; // as the swipe screen sets it
        reader.card = MAG_CARD;
        // 12.50 is signed as twelve digits of cents.
        assertEquals("000000001250", signed(detect("12.50")).get("CTXNAT"));
    }
}
