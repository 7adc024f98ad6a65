/*
 * Drives the daybook tab and the four history screens through Robolectric after making payments,
 * withdrawals, repayments, top-ups and transfers with the inherited helpers, then checks what the
 * lists, totals and receipt show. Each test builds its screens fresh, and the @Before hook gives
 * the logged-in user a merchant name first. Replies arrive asynchronously, so every test waits
 * with waitUntil before it reads a list. The daybook leaves its adapter unset until records come
 * back.
 */
package com.aldevio.aishua.daybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.function.DaybookActivity;
import com.aldevio.aishua.activity.function.HistoryActivity;
import com.aldevio.aishua.activity.function.SmallTicketAcitivity;
import com.aldevio.aishua.activity.vendor.MyAccountActivity;
import com.aldevio.aishua.activity.vendor.TakeCashActivity2;
import com.aldevio.aishua.home.HomeScreens;
import com.aldevio.aishua.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** The daybook and the histories, of transactions made first through the home tab's screens. */
public class DaybookTest extends HomeScreens {

    /**
     * Runs before every test, so the server's user record for PHONE holds the MERNAM that the
     * receipt test expects to see as the merchant name.
     */
    @Before
    public void nameTheMerchant() {
        server.state.users.get(PHONE).fields.put("MERNAM", "小王便利店");
    }

    /** Logged in: the tabs screen and, in its daybook tab, the daybook. */
    private static DaybookActivity daybookTab() {
        // Builds the tabs screen fully, then starts the daybook with the intent carried by the tab
        // spec tagged daybook, so the daybook gets the same extras it would get inside the tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag("daybook"));
        return Robolectric.buildActivity(DaybookActivity.class, tab.getContentAsIntent()).setup().get();
    }

    /** Today, or the day before, in the given pattern. */
    private static String day(String pattern, int daysAgo) {
        // Subtracts whole days of 86,400,000 ms from now and formats in the default zone and
        // locale; for example, daysAgo 1 with MMdd gives yesterday's month and day as four digits.
        // The long literal makes the product long, so it cannot overflow int.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    private static String text(View root, String id) {
        // Looks the id up by name at run time, then reads the TextView's text; an unknown id or a
        // view that isn't a TextView makes it throw.
        return ((TextView) root.findViewById(ResourceUtil.getResourceId(root.getContext(), "id", id))).getText().toString();
    }

    private static ListView list(Activity activity) {
        return (ListView) view(activity, "lv");
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new row view with no recycled view, so a row's fields can be read
        // without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theDaybookListsThePaymentsNewestFirstAndTheDateSearchFiltersThem() {
        DaybookActivity daybook = daybookTab();
        // With no payments yet, the daybook only shows the empty-list toast and sets no adapter.
        waitUntil(() -> "暂无流水信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list(daybook).getAdapter());

        // each payment's success broadcast refreshes the open daybook
        pay("12.34");
        pay("500.00");
        // Waits until the adapter exists and holds both rows.
        waitUntil(() -> list(daybook).getAdapter() != null && list(daybook).getAdapter().getCount() == 2);
        // The totals are 12.34 + 500.00 = 512.34, shown as the whole part with its point, "512.",
        // plus the cents, "34"; today holds the payment count.
        assertEquals("2", text(daybook, "today"));
        assertEquals("512.", text(daybook, "money"));
        assertEquals("34", text(daybook, "cent"));
        View newest = row(list(daybook), 0);
        assertTrue(text(newest, "date").startsWith(day("yyyy-MM-dd", 0)));
        // The card number keeps its first four and last four digits and stars the middle.
        assertEquals("6222***********0123", text(newest, "cardno"));
        assertEquals("500.", text(newest, "cash"));
        assertEquals("00", text(newest, "cent"));
        assertEquals("交易成功", text(newest, "TXNSTS"));
        // Row 1 is the older 12.34 payment, which confirms the newest-first order.
        assertEquals("12.", text(row(list(daybook), 1), "cash"));

        EditText search = (EditText) view(daybook, "searchDate");
        // Searching by today's MMdd keeps both rows and yesterday's removes them all; the list
        // filters as the text is set, and cancel_search brings back the full list.
        search.setText(day("MMdd", 0));
        assertEquals(2, list(daybook).getAdapter().getCount());
        search.setText(day("MMdd", 1));
        assertEquals(0, list(daybook).getAdapter().getCount());
        view(daybook, "cancel_search").performClick();
        assertEquals(2, list(daybook).getAdapter().getCount());
    }

    @Test
    public void aPaymentAndTheDaybookTotalKeepTheirDecimalPointInACommaLocale() {
        Locale before = Locale.getDefault();
        // The German locale uses a comma as its decimal separator, so this checks that 12.34 still
        // splits at a point into "12." and "34".
        Locale.setDefault(Locale.GERMANY);
        try {
            pay("12.34");
            DaybookActivity daybook = daybookTab();
            waitUntil(() -> list(daybook).getAdapter() != null);
            assertEquals("12.", text(daybook, "money"));
            assertEquals("34", text(daybook, "cent"));
        } finally {
            // The default locale is JVM-wide, so it is restored even when the test fails;
            // otherwise it would leak into later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void tappingARowShowsThatPaymentsReceipt() {
        pay("12.34");
        pay("500.00");
        DaybookActivity daybook = daybookTab();
        waitUntil(() -> list(daybook).getAdapter() != null);

        // Clicks the older 12.34 payment, so the receipt must show that payment and not the newest
        // one.
        row(list(daybook), 1).performClick();
        SmallTicketAcitivity ticket = next(daybook, SmallTicketAcitivity.class);
        // The receipt fills in asynchronously, so the test waits for the amount before it reads
        // any field.
        waitUntil(() -> !text(ticket, "cash").isEmpty());
        assertEquals("小王便利店", text(ticket, "merName"));
        // The merchant number shown is the login phone, and the time is today in the
        // year-month-day pattern.
        assertEquals(PHONE, text(ticket, "merNo"));
        assertEquals("消费", text(ticket, "type"));
        assertEquals(day("yyyy年MM月dd日", 0), text(ticket, "time"));
        assertEquals("12.34元", text(ticket, "cash"));

        // A logNo with no matching transaction must end in the shown toast and not in a receipt.
        Intent unknown = new Intent().putExtra("logoNo", "999999");
        Robolectric.buildActivity(SmallTicketAcitivity.class, unknown).setup();
        waitUntil(() -> "交易不存在(针对撤销交易)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachHistoryListsTheTransactionsOfItsKind() {
        pay("500.00");
        // Withdraws 200 of the 500 balance so the withdrawal history has a record: it enters the
        // amount, picks the option tagged 2, then submits the password on the next screen and
        // waits for that screen to close.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        waitUntil(() -> text(account, "myBalance").equals("￥500.00元"));
        type(account, "cashSumTxt", "200");
        account.getWindow().getDecorView().findViewWithTag("2").performClick();
        TakeCashActivity2 withdraw = next(account, TakeCashActivity2.class);
        type(withdraw, "password", "123456");
        withdraw.submit(null);
        waitUntil(withdraw::isFinishing);

        // Pairs each screen with the row of kinds at the same index: the history title, the first
        // field's label, then the expected second, third and fourth values.
        Activity[] screens = {account, repay("70"), topUp(), transfer()};
        String[][] kinds = {
                {"提现记录", "提现时间", "普通提现", "￥200.00元", "提现成功"},
                {"还款记录", "还款时间", "4367421234567890", "￥70.00元", "还款成功"},
                {"充值记录", "充值时间", "13700000004", "￥100.00元", "充值成功"},
                {"转账记录", "转账时间", "6228480000000001", "￥300.00元", "转账成功"}};
        for (int i = 0; i < screens.length; i++) {
            String[] kind = kinds[i];
            // Opens the history through the control with the title text kind[0].
            click(screens[i], kind[0]);
            HistoryActivity history = next(screens[i], HistoryActivity.class);
            waitUntil(() -> list(history).getAdapter() != null);
            assertEquals(kind[0], text(history, "history_title"));
            assertEquals(1, list(history).getAdapter().getCount());
            View row = row(list(history), 0);
            assertEquals(kind[1], text(row, "name1Txt"));
            // The first value is a date-time, so the test checks only today's date prefix.
            assertTrue(text(row, "value1Txt").startsWith(day("yyyy-MM-dd", 0)));
            // Fields 2 to 4 map to value2Txt through value4Txt and to kind[2] through kind[4].
            for (int field = 2; field <= 4; field++) {
                assertEquals(kind[field], text(row, "value" + field + "Txt"));
            }
        }
    }
}
