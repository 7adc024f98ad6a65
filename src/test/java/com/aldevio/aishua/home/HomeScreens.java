package com.aldevio.aishua.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import stubs.server.State;

/** The home tab's tests: a merchant logged in with a verified account and an audio-jack reader. */
abstract class HomeScreens extends StandInTest {
    static final String PHONE = "13800000001";

    @Before
    public void logIn() {
        server.state.users.put(PHONE, new State.User(PHONE, "123456"));
        AppSession.getInstance().setSession(PHONE, "123456");
        MyApplication.setPosType("VPOS");
        MyApplication.batteryLevel = "0";
    }

    /** Logged in: the tabs screen and, in its first tab, the home page. */
    static HomePageActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag("homepage"));
        return Robolectric.buildActivity(HomePageActivity.class, tab.getContentAsIntent()).setup().get();
    }

    static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getResourceId(activity, "id", id));
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Clicks the button that shows this label. */
    static void click(Activity activity, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The alert dialog shown last, once one is showing. */
    static AlertDialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Hands the result that `from` finished with back to the screen that started it. */
    static void handBack(Activity from, Activity to) {
        waitUntil(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
