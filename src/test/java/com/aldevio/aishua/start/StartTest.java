/*
 * Starts WelcomeActivity under Robolectric and follows where it leads, using the server, next and
 * waitUntil helpers inherited from the base class. One test walks a first run through the guide to
 * login, then a later run that shows a server notice. The others check the location kept at start,
 * the update offer and its download into the app's files folder, and a download that fails. Each
 * test waits for dialogs or started activities because the server replies arrive asynchronously.
 */
package com.aldevio.aishua.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.name.GuideActivity;
import com.aldevio.aishua.activity.name.LoginActivity;
import com.aldevio.aishua.activity.name.WelcomeActivity;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.UpdateManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends StandInTest {

    /** A left swipe of 100 px across the guide's flipper. */
    private static void swipeLeft(GuideActivity guide) {
        View flipper = guide.findViewById(ResourceUtil.getResourceId(guide, "id", "flipper"));
        // Both events share one down time, and the up event comes 50 ms after the down.
        long now = SystemClock.uptimeMillis();
        flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    @Test
    public void firstRunShowsTheGuideThenLoginAndTheNextRunGoesStraightToLogin() {
        // The first-run flag is set before any screen runs; the test below expects it to be
        // cleared once login is reached.
        assertTrue(MyApplication.isFirst());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = next(welcome, GuideActivity.class);
        assertTrue(welcome.isFinishing());

        swipeLeft(guide);
        // One swipe only turns the guide's page; no activity is started until the second swipe.
        assertEquals(null, shadowOf(guide).peekNextStartedActivity());
        swipeLeft(guide);
        next(guide, LoginActivity.class);
        // Reaching login clears the flag, so the second start below goes to login without the
        // guide.
        assertFalse(MyApplication.isFirst());

        // next start, with a saved phone that has a notice kept on the server
        MyApplication.setPhone("13800000001");
        // Notices are keyed by phone; the pair holds the id the app must keep (7) and the text the
        // dialog shows.
        server.state.notices.put("13800000001", new String[] {"7", "系统维护通知"});
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final WelcomeActivity started = welcome;
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统维护通知", shadowOf(notice).getMessage().toString());
        // After its positive button is clicked, the welcome screen goes on to login and keeps the
        // notice id 7 as the message id.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(started, LoginActivity.class);
        assertEquals("7", MyApplication.getMsgId());
    }

    @Test
    public void theStartKeepsALocationWithOneDecimal() {
        // A static field of the location client decides the fix the start receives. It is set
        // before setup and cleared in finally, so later tests do not get this location.
        com.baidu.location.LocationClient.current = new com.baidu.location.BDLocation(31.5, 121.47);
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
        } finally {
            com.baidu.location.LocationClient.current = null;
        }
        // Both coordinates are kept as strings: 31.5 stays "31.5" and 121.47 stays "121.47".
        assertEquals("31.5", MyApplication.latitude);
        assertEquals("121.47", MyApplication.longitude);
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateAndDownloadsIt() {
        // A server version of "2.0" makes the start offer an update, with the server's detail text
        // as the dialog message.
        server.state.currentVersion = "2.0";
        server.state.versionDetail = "修复若干问题";
        // Mounted external storage lets the download go ahead once the offer is accepted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs in the background, so the test waits for the install intent instead of
        // checking at once.
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent install = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        // the download stays in the app's own folder, where other apps can't swap it
        assertEquals(new File(welcome.getExternalFilesDir(null), "aishua.apk"), apk);
        // The saved file must be exactly 64 * 1024 = 65536 bytes long.
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void aFailedDownloadEndsItsProgressDialogAndOffersTheUpdateAgain() {
        server.state.currentVersion = "2.0";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // This is changed after the offer is shown and before it is accepted, so only the download
        // asks for missing.apk.
        UpdateManager.downloadUrl = server.url() + "missing.apk";
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the user is told and offered the update again
        waitUntil(() -> ShadowDialog.getLatestDialog() != offer && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // findFirst().get() throws if no ProgressDialog was ever shown, so this also proves the
        // download showed one before ending it.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
        // No install intent is started after the failure.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
    }
}
