/*
 * Drives the home tab's card jobs end to end with HomeScreens' pay, repay, topUp and transfer
 * helpers, and checks both what the screens say and what server.state recorded. summary flattens a
 * recorded State.Txn into one string, so one assertEquals covers the type, the amount in cents,
 * the card, the phone and the chosen request fields. Refused jobs must leave
 * server.state.transactions empty.
 */
package com.aldevio.aishua.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.devicecheck.GetCardNoActivity;
import com.aldevio.aishua.activity.function.AccountBlanaceActivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

/** The card jobs from the home tab, with an audio-jack reader and the card the holder presents. */
public class CardJobsTest extends HomeScreens {

    /** A recorded transaction: type, amount, card, phone and the given request fields. */
    private static String summary(State.Txn t, String... fields) {
        // Fields are appended in the order given; a field the request lacks comes out as "null".
        StringBuilder line = new StringBuilder(t.type + " " + t.amount + " " + t.card + " " + t.phone);
        for (String field : fields) {
            line.append(' ').append(t.fields.get(field));
        }
        return line.toString();
    }

    /** The alert shown after `before`, once it is up. */
    private static AlertDialog dialogAfter(AlertDialog before) {
        // Compares by identity, so only a different alert instance counts; dialog() itself waits
        // until an alert is showing.
        waitUntil(() -> dialog() != before);
        return dialog();
    }

    @Test
    public void aSignedCardPaymentIsRecordedAndItsReceiptGoesToAPhone() {
        ResultOfDealActivity result = pay("12.34");
        assertEquals("交易成功!", text(result, "text"));
        assertEquals("交易金额:￥12.34元", text(result, "detail"));
        State.Txn paid = server.state.transactions.get(0);
        // "12.34" is stored as 1234 cents; "02" is the IDFID the channel picked in pay sends.
        assertEquals("199053 1234 " + CARD + " " + PHONE + " 02", summary(paid, "IDFID"));

        click(result, "完成");
        // The first alert asks whether to send the receipt; its positive button brings up a second
        // alert with the phone field.
        AlertDialog ask = dialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog phone = dialogAfter(ask);
        ((EditText) phone.findViewById(com.aldevio.aishua.util.ResourceUtil.getResourceId(result, "id", "dialogText")))
                .setText("13700000003");
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "小票信息已发送到手机，请查看".equals(ShadowToast.getTextOfLatestToast()));
        // The receipt is filed under the paid transaction's logNo.
        assertEquals("13700000003", server.state.receipts.get(paid.logNo));
    }

    @Test
    public void aPaymentTheServerRefusesShowsItsReasonOnTheResultScreen() {
        // With no cards on the server, CARD is unknown: the result screen shows the server's
        // reason and nothing is recorded.
        server.state.cards.clear();
        ResultOfDealActivity result = pay("12.34");
        assertEquals("交易失败!", text(result, "text"));
        assertEquals("请核对卡信息后重新输入", text(result, "detail"));
        assertTrue(server.state.transactions.isEmpty());
    }

    @Test
    public void theBalanceOfTheCardReadShows() {
        // The expected 987.66 is the 100000 cents plugInAReader gives CARD, less this recorded
        // 1234 (100000 - 1234 = 98766).
        server.state.record(PHONE, "708103", 1234).card = CARD;
        AccountBlanaceActivity balance = open(homeTab(), "2", AccountBlanaceActivity.class);
        view(balance, "aquireBtn").performClick();
        handBack(next(balance, DectectDeviceActivity.class), balance);
        assertEquals("￥987.66元", text(balance, "account"));
    }

    @Test
    public void theRepayFormTakesTheCardNumberOfTheCardRead() {
        RepayCreditCardActivity repay = open(homeTab(), "3", RepayCreditCardActivity.class);
        click(repay, "刷卡读取卡号");
        // GetCardNoActivity is built from the intent the repay form started, handed back, and then
        // destroyed; reading the card number alone records no transaction.
        ActivityController<GetCardNoActivity> read = Robolectric.buildActivity(GetCardNoActivity.class,
                shadowOf(repay).getNextStartedActivity()).setup();
        handBack(read.get(), repay);
        read.destroy();
        assertEquals(CARD, text(repay, "ccardNo"));
        assertTrue(server.state.transactions.isEmpty());
    }

    @Test
    public void repayTopUpAndTransferEachRecordTheirOwnTypeAndAmount() {
        // "70" is recorded as 7000 cents; the faked refused read that follows adds no transaction,
        // which the count of 3 below confirms.
        RepayCreditCardActivity repay = repay("70");
        assertEquals("还款成功", message(dialog()));
        // a read handed back as not passed (its signature was refused) is told as failed
        shadowOf(repay).receiveResult(new Intent(repay, DectectDeviceActivity.class), RepayCreditCardActivity.RESULT_OK,
                new Intent().putExtra("result", false));
        assertEquals("还款失败", message(dialog()));
        topUp();
        assertEquals("充值成功", message(dialog()));
        transfer();
        assertEquals("转账成功", message(dialog()));

        assertEquals(3, server.state.transactions.size());
        assertEquals("708102 7000 " + CARD + " " + PHONE + " 4367421234567890 13700000003",
                summary(server.state.transactions.get(0), "CRDNO1_B", "phoneNumber_B"));
        // The top-up's 100元 becomes 10000 cents and the transfer's 300 becomes 30000, in the order
        // the jobs ran.
        assertEquals("708103 10000 " + CARD + " " + PHONE + " 13700000004",
                summary(server.state.transactions.get(1), "phoneNumber_B"));
        assertEquals("708101 30000 " + CARD + " " + PHONE + " 6228480000000001 李四 张三 110101199003071234",
                summary(server.state.transactions.get(2), "CRDNO1_B", "INCARDNAM_B", "OUTCARDNAM_B", "OUT_IDCARD_B"));
    }

    @Test
    public void aRepaymentTheCardCannotCoverShowsTheServersReason() {
        // 1000.01 is 100001 cents, one more than the 100000 CARD holds, so the server refuses it
        // and nothing is recorded.
        repay("1000.01");
        assertEquals("余额不足", message(dialog()));
        assertTrue(server.state.transactions.isEmpty());
    }
}
