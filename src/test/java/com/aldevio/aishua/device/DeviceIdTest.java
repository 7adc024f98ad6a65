package com.aldevio.aishua.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevio.aishua.activity.devicecheck.DeviceTypeListActivity;
import com.aldevio.aishua.activity.devicecheck.GetDeviceIdActivity;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.D180Sdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The merchant's terminal field gets the number of the reader model picked from the server's list. */
public class DeviceIdTest extends ReaderTest {

    private static void handBack(Activity from, Activity to) {
        waitUntil(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void theTerminalNumberComesFromThePickedReader() {
        D180Sdk.nearby.put(ADDRESS, reader);
        AuthInfoActivity1 form = Robolectric.buildActivity(AuthInfoActivity1.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(ResourceUtil.getResourceId(form, "id", "getDeviceIdBtn")).performClick();

        DeviceTypeListActivity models = next(form, DeviceTypeListActivity.class);
        ListView list = (ListView) models.findViewById(ResourceUtil.getResourceId(models, "id", "deviceTypeList"));
        assertEquals(5, list.getCount());
        list.performItemClick(null, 3, 3);
        GetDeviceIdActivity getId = next(models, GetDeviceIdActivity.class);
        findAndPick(getId, "D180");

        handBack(getId, models);
        handBack(models, form);
        TextView posNo = (TextView) form.findViewById(ResourceUtil.getResourceId(form, "id", "posNo"));
        assertEquals("12345678", posNo.getText().toString());
    }
}
