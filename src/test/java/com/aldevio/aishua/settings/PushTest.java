/*
 * Sends push-library broadcasts to the application and checks what the app's receiver does with
 * them. An opened notification starts BulletinActivity and is added to the library's opened
 * reports. A received message is rebroadcast under a custom action only while MainActivity is
 * resumed, which is the only one of the three states tried that passes it on. Each sendBroadcast
 * is followed by idling the main looper, where Robolectric delivers broadcasts.
 */
package com.aldevio.aishua.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.vendor.BulletinActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push messages reaching MyReceiver through the push stand-in's broadcasts. */
public class PushTest extends StandInTest {

    /**
     * Counts every rebroadcast the app has sent so far. The shadow's list only grows, so the count
     * is cumulative and later asserts compare against the earlier total.
     */
    private static int messages(Application app) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void anOpenedNotificationOpensTheBulletinAndAMessageReachesTheTabsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.running = false; // no tabs left in front by an earlier test
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "m7"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent bulletin = shadowOf(app).getNextStartedActivity();
        assertEquals(BulletinActivity.class.getName(), bulletin.getComponent().getClassName());
        assertEquals("m7", bulletin.getStringExtra(JPushInterface.EXTRA_MSG_ID));
        // The opened message id is also added to JPushInterface.openedReports.
        assertTrue(JPushInterface.openedReports.contains("m7"));

        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "今日结算完成").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\"}");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // With no tab screen created, the message is not passed on.
        assertEquals(0, messages(app));

        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages(app));
        // Keeps the last matching broadcast, which is the one just sent.
        Intent passed = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(i.getAction())) {
                passed = i;
            }
        }
        assertEquals("今日结算完成", passed.getStringExtra("message"));
        assertEquals("{\"type\":\"1\"}", passed.getStringExtra("extras"));

        tabs.pause();
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // After pause the count stays at 1, so a paused tab screen gets nothing.
        assertEquals(1, messages(app));
    }
}
