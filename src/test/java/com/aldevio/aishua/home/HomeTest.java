/*
 * Drives the home tab and three screens that need no login under Robolectric. It checks the
 * balance shown after the server state is given amounts, how the banner's dot row follows the
 * page, and how the quick-loan guide answers swipes. view, text, homeTab, waitUntil, next, server
 * and PHONE come from the parent class, while dot and swipe are local. The first test fills
 * server.state before calling homeTab, then waits for the text rather than reading it at once.
 */
package com.aldevio.aishua.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.function.LimitingActivity;
import com.aldevio.aishua.activity.function.PopupWindowActivity;
import com.aldevio.aishua.activity.function.QuickLoanActivity;
import com.aldevio.aishua.activity.name.RegisterActivity;
import com.aldevio.aishua.activity.vendor.VendorActivity;
import com.aldevio.aishua.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends HomeScreens {

    /**
     * Reports which drawable resource the dot at this index was built from, read through the
     * shadow of its background, so focus and blur dots can be told apart by resource id.
     */
    private static int dot(HomePageActivity home, int index) {
        View dot = ((ViewGroup) view(home, "viewGroup")).getChildAt(index);
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theHomeTabShowsTheBalanceTheServerComputedAndItsBannerTurns() {
        // PHONE's two amounts net to 123456 − 23456 = 100000, which is the expected 1000.00 read
        // as hundredths; the 999 recorded under another number is not part of that sum.
        server.state.record(PHONE, "199053", 123456);
        server.state.record(PHONE, "199025", 23456);
        server.state.record("13900000002", "199053", 999);
        HomePageActivity home = homeTab();
        waitUntil(() -> text(home, "main_accout_text").equals("1000.00元"));

        ViewPager banner = (ViewPager) view(home, "viewPager");
        assertEquals(3, banner.getAdapter().getCount());
        // The banner turns on its own, so the test waits for item 1 to give the dot row a known
        // page; after that only dot 1 carries the focus drawable.
        waitUntil(() -> banner.getCurrentItem() == 1);
        int focus = ResourceUtil.getResourceId(home, "drawable", "banner_dian_focus");
        int blur = ResourceUtil.getResourceId(home, "drawable", "banner_dian_blur");
        assertEquals(blur, dot(home, 0));
        assertEquals(focus, dot(home, 1));
        assertEquals(blur, dot(home, 2));

        // The tile tagged 5 opens no screen and only answers with a toast.
        home.getWindow().getDecorView().findViewWithTag("5").performClick();
        assertEquals("该功能正在建设中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStaticScreensOpenFromWhereTheAppStartsThem() {
        VendorActivity vendor = Robolectric.buildActivity(VendorActivity.class).setup().get();
        vendor.adjust_limit(null);
        LimitingActivity limits = next(vendor, LimitingActivity.class);
        assertTrue(text(limits, "tv").startsWith("1.临调仅适用于信用卡单笔额度。"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.showPopView(null);
        next(register, PopupWindowActivity.class);

        // nothing in the app starts the quick-loan guide; its pages turn with a swipe and stop at the ends
        QuickLoanActivity loan = Robolectric.buildActivity(QuickLoanActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) view(loan, "flipper");
        // Four left swipes from page 0 end on page 3, not 4, and one right swipe then steps back
        // to 2.
        for (int i = 0; i < 4; i++) {
            swipe(flipper, -100);
        }
        assertEquals(3, flipper.getDisplayedChild());
        swipe(flipper, 100);
        assertEquals(2, flipper.getDisplayedChild());
    }

    /**
     * Sends only a down at x 200 and an up at x 200 + dx 50 ms later on the same row, with no move
     * events in between; a negative dx is a leftward fling, e.g. −100 ends at x 100.
     */
    private static void swipe(View view, int dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
    }
}
