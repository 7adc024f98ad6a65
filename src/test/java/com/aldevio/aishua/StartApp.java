/*
 * Drives the app from its launcher screen through the screens it opens, printing each screen's
 * title and visible texts and each dialog's texts. run builds WelcomeActivity, then loops: it
 * idles the main looper and answers any new dialog. When the current screen starts another
 * activity, it builds that one, swipes twice on the guide, and stops at the first screen that is
 * neither guide nor welcome.
 */
package com.aldevio.aishua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevio.aishua.activity.name.GuideActivity;
import com.aldevio.aishua.activity.name.WelcomeActivity;
import com.aldevio.aishua.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here: the launcher activity against the server that
 * the server_url setting names (the stand-in, started apart), twice: a first run and the next one.
 * Prints each screen it reaches. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("== first run");
        run();
        // The second run starts with the app state the first run left, so both start paths get
        // printed.
        System.out.println("== next run");
        run();
    }

    private static void run() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        Dialog shown = null;
        // At most 100 passes of at least 50 ms each, so a run that never leaves the launcher still
        // ends.
        for (int step = 0; step < 100 && screen != null; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shown keeps the dialog already answered, so the same dialog is not clicked again on
            // later passes.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
                // A visible negative button is pressed first; an alert dialog without one gets its
                // positive button.
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE) != null
                        && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).isShown()) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                } else if (dialog instanceof AlertDialog) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                print(screen);
                // Only the guide and the welcome screen lead on. The guide gets two left swipes
                // and the loop then waits for what it starts; any other screen ends this run.
                if (!(screen instanceof GuideActivity)) {
                    if (!(screen instanceof WelcomeActivity)) break;
                } else {
                    swipeLeft(screen);
                    swipeLeft(screen);
                }
            }
            // The pause gives the app's own threads time to work before the next pass idles the
            // looper.
            Thread.sleep(50);
        }
    }

    private static void swipeLeft(Activity guide) {
        View flipper = guide.findViewById(ResourceUtil.getResourceId(guide, "id", "flipper"));
        long now = SystemClock.uptimeMillis();
        // Down at x 300 and up at x 200 on the same row, 50 ms apart, makes a 100-pixel move to
        // the left.
        flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 100, 0));
        System.out.println("   (swipe left)");
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + "  title: " + screen.getTitle());
        System.out.println("   texts: " + texts(screen.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // trim drops the space before the first bracket.
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view's children are skipped along with it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView reports its hint, so input fields still show what they ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(" [").append(shown).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
