package com.aldevio.aishua.daybook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.function.DaybookActivity;
import com.aldevio.aishua.activity.function.HistoryActivity;
import com.aldevio.aishua.activity.function.SmallTicketAcitivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

public class DaybookTest extends StandInTest {
    private static final String PHONE = "13800000001";

    @Before
    public void logIn() {
        server.state.users.put(PHONE, new State.User(PHONE, "123456"));
        server.state.users.get(PHONE).fields.put("MERNAM", "小王便利店");
        AppSession.getInstance().setSession(PHONE, "123456");
    }

    /** A transaction as the payment codes record it, made at the given time; fields are the request's. */
    private void record(String phone, String type, long fen, String card, String time, String... fields) {
        State.Txn t = server.state.record(phone, type, fen);
        t.card = card;
        t.time = time;
        for (int i = 0; i < fields.length; i += 2) {
            t.fields.put(fields[i], fields[i + 1]);
        }
    }

    /** Logged in: the tabs screen and, in its daybook tab, the daybook. */
    private static DaybookActivity daybookTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag("daybook"));
        return Robolectric.buildActivity(DaybookActivity.class, tab.getContentAsIntent()).setup().get();
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceUtil.getResourceId(root.getContext(), "id", id))).getText().toString();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "lv"));
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void daybookListsThePaymentsNewestFirstAndTheDateSearchFiltersThem() {
        DaybookActivity daybook = daybookTab();
        waitUntil(() -> "暂无流水信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, list(daybook).getAdapter());

        record(PHONE, "199053", 1234, "6222021234567890123", "20240310093000");
        record(PHONE, "199053", 50000, "6222029876543210", "20240412180500");
        record(PHONE, "708102", 7000, "6222021234567890123", "20240412190000", "CRDNO1_B", "4367421234567890");
        record("13900000002", "199053", 999, "6222020000000000", "20240412100000");
        daybook.refresh(new View(daybook));
        waitUntil(() -> list(daybook).getAdapter() != null);

        assertEquals("2", text(daybook.getWindow().getDecorView(), "today"));
        assertEquals("512.", text(daybook.getWindow().getDecorView(), "money"));
        assertEquals("34", text(daybook.getWindow().getDecorView(), "cent"));
        View newest = row(list(daybook), 0);
        assertEquals("2024-04-12 18:05:00", text(newest, "date"));
        assertEquals("6222********3210", text(newest, "cardno"));
        assertEquals("500.", text(newest, "cash"));
        assertEquals("00", text(newest, "cent"));
        assertEquals("交易成功", text(newest, "TXNSTS"));
        assertEquals("2024-03-10 09:30:00", text(row(list(daybook), 1), "date"));

        EditText search = (EditText) daybook.findViewById(ResourceUtil.getResourceId(daybook, "id", "searchDate"));
        search.setText("0310");
        ListAdapter found = list(daybook).getAdapter();
        assertEquals(1, found.getCount());
        assertEquals("12.", text(row(list(daybook), 0), "cash"));
        search.setText("0501");
        assertEquals(0, list(daybook).getAdapter().getCount());
        daybook.findViewById(ResourceUtil.getResourceId(daybook, "id", "cancel_search")).performClick();
        assertEquals(2, list(daybook).getAdapter().getCount());
    }

    @Test
    public void tappingARowShowsThatTransactionsReceipt() {
        record(PHONE, "199053", 1234, "6222021234567890123", "20240310093000");
        record(PHONE, "199053", 50000, "6222029876543210", "20240412180500");
        DaybookActivity daybook = daybookTab();
        waitUntil(() -> list(daybook).getAdapter() != null);

        row(list(daybook), 1).performClick();
        SmallTicketAcitivity ticket = next(daybook, SmallTicketAcitivity.class);
        View screen = ticket.getWindow().getDecorView();
        waitUntil(() -> !text(screen, "cash").isEmpty());
        assertEquals("小王便利店", text(screen, "merName"));
        assertEquals(PHONE, text(screen, "merNo"));
        assertEquals("消费", text(screen, "type"));
        assertEquals("2024年03月10日", text(screen, "time"));
        assertEquals("12.34元", text(screen, "cash"));

        Intent unknown = new Intent().putExtra("logoNo", "999999");
        Robolectric.buildActivity(SmallTicketAcitivity.class, unknown).setup();
        waitUntil(() -> "交易不存在(针对撤销交易)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachHistoryKindListsItsOwnTransactions() {
        record(PHONE, "199025", 20000, "", "20240301101500", "PAYTYPE", "0", "FEEAMT", "0");
        record(PHONE, "708102", 7000, "6222021234567890123", "20240302101500", "CRDNO1_B", "4367421234567890");
        record(PHONE, "708103", 5000, "6222021234567890123", "20240303101500", "phoneNumber_B", "13700000003");
        record(PHONE, "708101", 30000, "6222021234567890123", "20240304101500", "CRDNO1_B", "6228480000000001");
        record(PHONE, "199053", 1234, "6222021234567890123", "20240305101500");
        String[][] kinds = {
                {"提现记录", "提现时间", "2024-03-01 10:15:00", "普通提现", "￥200.00元", "提现成功"},
                {"还款记录", "还款时间", "2024-03-02 10:15:00", "4367421234567890", "￥70.00元", "还款成功"},
                {"充值记录", "充值时间", "2024-03-03 10:15:00", "13700000003", "￥50.00元", "充值成功"},
                {"转账记录", "转账时间", "2024-03-04 10:15:00", "6228480000000001", "￥300.00元", "转账成功"}};
        for (int flag = 1; flag <= 4; flag++) {
            String[] kind = kinds[flag - 1];
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                    new Intent().putExtra("flag", flag)).setup().get();
            waitUntil(() -> list(history).getAdapter() != null);
            assertEquals(kind[0], text(history.getWindow().getDecorView(), "history_title"));
            assertEquals(1, list(history).getAdapter().getCount());
            View row = row(list(history), 0);
            for (int i = 1; i <= 4; i++) {
                assertEquals(kind[i + 1], text(row, "value" + i + "Txt"));
            }
            assertEquals(kind[1], text(row, "name1Txt"));
        }
    }
}
