/*
 * Drives the settings tab, MoreSettingActivity, and its feedback screen through their visible
 * texts and dialogs. It checks the card-reader switch, the version check against the server's
 * version, the clearing of cached files, and feedback submission. The static helpers click,
 * dialogAfter and ok are also used by other tests in this package, and each idles the main looper
 * so posted work runs before the next assertion. MyApplication.currentPosType is static, so it is
 * reset after each test to keep it from reaching later ones.
 */
package com.aldevio.aishua.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.settings.MoreSettingActivity;
import com.aldevio.aishua.activity.settings.SubmitFeedbackActivity;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab: reader switch, version check, cache, feedback. */
public class SettingsTest extends StandInTest {

    /** Clicks the view whose text is `text`. */
    static void click(Activity activity, String text) {
        // Fails with the text in the message when nothing matches, rather than throwing a
        // NullPointerException on performClick.
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first, children in index order, and returns the first TextView (buttons
     * included) whose text equals the label; if a title and a button read the same, whichever
     * comes first in the tree wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for an AlertDialog other than previous. null accepts the first one, and passing the
     * last dialog skips it so that a second dialog is not mistaken for it.
     */
    static AlertDialog dialogAfter(Dialog previous) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's positive button. */
    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static MoreSettingActivity settings() {
        return Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
    }

    @After
    public void noReader() {
        MyApplication.currentPosType = "";
    }

    @Test
    public void theBluetoothReaderSwitchIsKeptAcrossStarts() {
        // Qpos shows the Bluetooth switch; VPOS at the end of the test hides it.
        MyApplication.currentPosType = "Qpos";
        MoreSettingActivity tab = settings();
        assertEquals(View.VISIBLE, tab.findViewById(ResourceUtil.getResourceId(tab, "id", "blueLayout")).getVisibility());
        assertTrue(MyApplication.isBlue());
        LinearLayout box = tab.findViewById(ResourceUtil.getResourceId(tab, "id", "blueAudioLayout"));
        // Clicking the box's first child turns the Bluetooth flag off, and the one-second idle
        // lets delayed work run before the flag is read.
        box.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MyApplication.isBlue());

        // Running onCreate again reloads the saved settings, so false here shows the switch was
        // persisted and not just held in memory.
        RuntimeEnvironment.getApplication().onCreate(); // the next start reads the settings again
        assertFalse(MyApplication.isBlue());
        MyApplication.currentPosType = "VPOS";
        tab = settings();
        assertEquals(View.GONE, tab.findViewById(ResourceUtil.getResourceId(tab, "id", "blueLayout")).getVisibility());
    }

    @Test
    public void theVersionCheckSaysCurrentOrOffersTheUpdate() {
        MoreSettingActivity tab = settings();
        click(tab, "检查更新");
        // With the server's default version, the dialog says the app is current.
        AlertDialog current = dialogAfter(null);
        assertEquals("当前版本已是最新", message(current));

        // the download that the offer starts is the start's (StartTest)
        server.state.currentVersion = "2.0";
        server.state.versionDetail = "修复若干问题";
        // A newer server version makes the same button show the server's detail text;
        // dialogAfter(current) ensures this is the new dialog and not the first.
        click(tab, "检查更新");
        assertEquals("修复若干问题", message(dialogAfter(current)));
    }

    @Test
    public void aFailedVersionCheckStillReachesTheDialog() {
        // Port 1 on the local host refuses the connection, so the check fails; the app still shows
        // the up-to-date dialog and adds the network-error toast.
        MyApplication.serverUrl = "http://127.0.0.1:1/Vpm/";
        MoreSettingActivity tab = settings();
        click(tab, "检查更新");
        assertEquals("当前版本已是最新", message(dialogAfter(null)));
        assertEquals("网络连接出错，请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheRemovesTheCachedFiles() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Creates four empty files: in the cache dir, in a cache subfolder, in the files dir and
        // on external storage. Parents are created first so each write succeeds.
        File[] cached = {new File(app.getCacheDir(), "page.tmp"), new File(app.getCacheDir(), "images/goods.png"),
                new File(app.getFilesDir(), "signature.png"), new File(Environment.getExternalStorageDirectory(), "MyImage/goods.jpg")};
        for (File f : cached) {
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
        }
        MoreSettingActivity tab = settings();
        click(tab, "清除缓存");
        // Clearing asks for confirmation, and only OK removes the files.
        ok(dialogAfter(null));
        for (File f : cached) {
            assertFalse(f.getPath(), f.exists());
        }
        assertEquals("清理缓存完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheServer() {
        MoreSettingActivity tab = settings();
        click(tab, "意见反馈");
        // The screen finishes after the server answers, hence the wait; the server stores the
        // entry as (phone, text).
        SubmitFeedbackActivity feedback = next(tab, SubmitFeedbackActivity.class);
        feedback.commentInput.setText("希望支持更多银行");
        feedback.phoneInput.setText("13800000001");
        click(feedback, "提交");
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.feedback.size());
        assertEquals("13800000001", server.state.feedback.get(0)[0]);
        assertEquals("希望支持更多银行", server.state.feedback.get(0)[1]);
    }

    @Test
    public void theFeedbackScreenRefusesAnEmptyTextOrAWrongPhone() {
        SubmitFeedbackActivity feedback = Robolectric.buildActivity(SubmitFeedbackActivity.class).setup().get();
        feedback.phoneInput.setText("13800000001");
        // The text is checked before the phone, so with no comment the phone is never judged.
        click(feedback, "提交");
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.commentInput).setText("好用");
        // This phone has ten digits and begins with 2; it is refused, the screen stays open and
        // nothing reaches the server.
        feedback.phoneInput.setText("2380000000");
        click(feedback, "提交");
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.state.feedback.isEmpty());
    }
}
