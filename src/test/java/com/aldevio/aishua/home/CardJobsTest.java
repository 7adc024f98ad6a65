package com.aldevio.aishua.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.function.AccountBlanaceActivity;
import com.aldevio.aishua.activity.function.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.activity.function.TransferActivity;
import com.aldevio.aishua.activity.settings.ShowSignatureActivity;
import com.pos.protocol.CommandSender;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.device.Card;
import stubs.device.Reader;
import stubs.server.State;

/** The card jobs from the home tab, with an audio-jack reader and the card the holder presents. */
public class CardJobsTest extends HomeScreens {
    private static final String CARD = "6222021234567890123";

    @Before
    public void plugInAReader() {
        Reader reader = new Reader("UN12345678", "12345678");
        reader.card = new Card(CARD + "=25122010000012300000", "123456", false);
        CommandSender.jack = reader;
        MyApplication.commandSender = null;
        MyApplication.debugMode = false;
        server.state.cards.put(CARD, 100000L);
        // the place the start screen's location listener keeps, sent with each card transaction
        MyApplication.pushToken = "31.23";
        MyApplication.lastMessage = "121.47";
    }

    private static <T extends Activity> T open(HomePageActivity home, String tag, Class<T> type) {
        home.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return next(home, type);
    }

    /** A recorded transaction: type, amount, card, phone and the given request fields. */
    private static String summary(State.Txn t, String... fields) {
        StringBuilder line = new StringBuilder(t.type + " " + t.amount + " " + t.card + " " + t.phone);
        for (String field : fields) {
            line.append(' ').append(t.fields.get(field));
        }
        return line.toString();
    }

    /** The alert shown after `before`, once it is up. */
    private static AlertDialog dialogAfter(AlertDialog before) {
        waitUntil(() -> dialog() != before);
        return dialog();
    }

    /** Confirms the form's dialog; the reader reads the card and the device screen answers the form. */
    private static void confirmAndRead(Activity form) {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        handBack(next(form, DectectDeviceActivity.class), form);
    }

    /** Repays card 4367421234567890 by the amount, phone 13700000003: what the screen then says. */
    private static String repay(String amount) {
        RepayCreditCardActivity repay = open(homeTab(), "3", RepayCreditCardActivity.class);
        type(repay, "ccardNo", "4367421234567890");
        type(repay, "cashSum", amount);
        type(repay, "pheNumber", "13700000003");
        view(repay, "sureBtn").performClick();
        confirmAndRead(repay);
        return message(dialog());
    }

    /** 12.34 on the keypad, channel 02, the card read and signed: the result screen. */
    private static ResultOfDealActivity payAndSign() {
        SwipeCardActivity swipe = open(homeTab(), "1", SwipeCardActivity.class);
        for (String key : new String[] {"1", "2", "3", "4"}) {
            swipe.getWindow().getDecorView().findViewWithTag(key).performClick();
        }
        click(swipe, "刷卡");
        waitUntil(() -> dialog().getListView() != null);
        AlertDialog channels = dialog();
        assertEquals("民生类 0.38%", channels.getListView().getAdapter().getItem(1));
        shadowOf(channels).clickOnItem(1);
        DectectDeviceActivity detect = next(swipe, DectectDeviceActivity.class);

        SignatureActivity sign = next(detect, SignatureActivity.class);
        assertEquals("￥12.34", text(sign, "cash"));
        View pad = view(sign, "signature");
        for (int stroke = 0; stroke < 2; stroke++) {
            long now = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20 + 40 * stroke, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 80, 30 + 40 * stroke, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 80, 30 + 40 * stroke, 0));
        }
        click(sign, "确认");
        ShowSignatureActivity shown = next(sign, ShowSignatureActivity.class);
        click(shown, "使用此签名");
        handBack(shown, sign);
        handBack(sign, detect);
        handBack(detect, swipe);
        return next(swipe, ResultOfDealActivity.class);
    }

    @Test
    public void aSignedCardPaymentIsRecordedAndItsReceiptGoesToAPhone() {
        ResultOfDealActivity result = payAndSign();
        assertEquals("交易成功!", text(result, "text"));
        assertEquals("交易金额:￥12.34元", text(result, "detail"));
        State.Txn paid = server.state.transactions.get(0);
        assertEquals("199053 1234 " + CARD + " " + PHONE + " 02", summary(paid, "IDFID"));

        click(result, "完成");
        AlertDialog ask = dialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog phone = dialogAfter(ask);
        ((EditText) phone.findViewById(com.aldevio.aishua.util.ResourceUtil.getResourceId(result, "id", "dialogText")))
                .setText("13700000003");
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "小票信息已发送到手机，请查看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13700000003", server.state.receipts.get(paid.logNo));
    }

    @Test
    public void aPaymentTheServerRefusesShowsItsReasonOnTheResultScreen() {
        server.state.cards.clear();
        ResultOfDealActivity result = payAndSign();
        assertEquals("交易失败!", text(result, "text"));
        assertEquals("请核对卡信息后重新输入", text(result, "detail"));
        assertTrue(server.state.transactions.isEmpty());
    }

    @Test
    public void theBalanceOfTheCardReadShows() {
        server.state.record(PHONE, "708103", 1234).card = CARD;
        AccountBlanaceActivity balance = open(homeTab(), "2", AccountBlanaceActivity.class);
        view(balance, "aquireBtn").performClick();
        handBack(next(balance, DectectDeviceActivity.class), balance);
        assertEquals("￥987.66元", text(balance, "account"));
    }

    @Test
    public void repayTopUpAndTransferEachRecordTheirOwnTypeAndAmount() {
        assertEquals("还款成功", repay("70"));

        PhoneRechargeAcitivity recharge = open(homeTab(), "4", PhoneRechargeAcitivity.class);
        type(recharge, "phoneNumber", "13700000004");
        view(recharge, "sureBtn").performClick();
        assertEquals("手机号         13700000004\n充值金额               100元", message(dialog()));
        confirmAndRead(recharge);
        assertEquals("充值成功", message(dialog()));

        TransferActivity transfer = open(homeTab(), "6", TransferActivity.class);
        type(transfer, "ccardNo", "6228480000000001");
        type(transfer, "inUserName", "李四");
        type(transfer, "outUserName", "张三");
        type(transfer, "IDNumber", "110101199003071234");
        type(transfer, "pheNumber", "13800000002");
        type(transfer, "cashSum", "300");
        view(transfer, "sureBtn").performClick();
        confirmAndRead(transfer);
        assertEquals("转账成功", message(dialog()));

        assertEquals(3, server.state.transactions.size());
        assertEquals("708102 7000 " + CARD + " " + PHONE + " 4367421234567890 13700000003",
                summary(server.state.transactions.get(0), "CRDNO1_B", "phoneNumber_B"));
        assertEquals("708103 10000 " + CARD + " " + PHONE + " 13700000004",
                summary(server.state.transactions.get(1), "phoneNumber_B"));
        assertEquals("708101 30000 " + CARD + " " + PHONE + " 6228480000000001 李四 张三 110101199003071234",
                summary(server.state.transactions.get(2), "CRDNO1_B", "INCARDNAM_B", "OUTCARDNAM_B", "OUT_IDCARD_B"));
    }

    @Test
    public void aRepaymentTheCardCannotCoverShowsTheServersReason() {
        assertEquals("余额不足", repay("1000.01"));
        assertTrue(server.state.transactions.isEmpty());
    }
}
