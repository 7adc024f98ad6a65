/*
 * Checks the screens' own validation on the payment keypad and on the repay, top-up and transfer
 * forms, where each refusal is a toast and no dialog follows. Screens are built directly with
 * Robolectric rather than through the home tab, and HomeScreens' view, type and text helpers read
 * and fill their fields by id. press clicks keypad keys found by their view tags.
 */
package com.aldevio.aishua.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Spinner;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.function.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.activity.function.TransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens' own checks of the amount and the form fields, before any card is read. */
public class FormChecksTest extends HomeScreens {

    private static void press(Activity screen, String... tags) {
        for (String tag : tags) {
            // Keys are found by tag on the whole window, so a tag that no view carries makes this
            // throw.
            screen.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
    }

    @Test
    public void theKeypadShiftsDigitsInAsCentsAndAZeroAmountOrAnUnverifiedMerchantIsRefused() {
        SwipeCardActivity swipe = Robolectric.buildActivity(SwipeCardActivity.class).setup().get();
        // Digits shift in from the right as cents: 7 gives 0.07, then 5 gives 0.75, then 3 gives
        // 7.53.
        press(swipe, "7", "5", "3");
        assertEquals("￥7.53", text(swipe, "cash_edit"));
        // "-2" drops the last digit: 7.53 becomes 0.75; "-1" followed by "0" ends at 0.00.
        press(swipe, "-2");
        assertEquals("￥0.75", text(swipe, "cash_edit"));
        press(swipe, "-1", "0");
        assertEquals("￥0.00", text(swipe, "cash_edit"));

        // swipe is the button's handler, called directly; a zero amount is refused before any
        // channel dialog opens.
        swipe.swipe(null);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // authStatus "6", unlike the "0" logIn sets, is refused even with a valid 0.01 amount.
        MyApplication.authStatus = "6";
        press(swipe, "1");
        swipe.swipe(null);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void repayAndTopUpNeedEveryFieldAndAMobileNumber() {
        RepayCreditCardActivity repay = Robolectric.buildActivity(RepayCreditCardActivity.class).setup().get();
        view(repay, "sureBtn").performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        type(repay, "ccardNo", "4367421234567890");
        type(repay, "cashSum", "70");
        // A phone number of 10 digits, one short, fails the mobile check once every field is
        // filled.
        type(repay, "pheNumber", "1380000000");
        view(repay, "sureBtn").performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        PhoneRechargeAcitivity recharge = Robolectric.buildActivity(PhoneRechargeAcitivity.class).setup().get();
        view(recharge, "sureBtn").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTransferNeedsAnAmountUpTo20000AndAValidIdCard() {
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        type(transfer, "ccardNo", "6228480000000001");
        type(transfer, "inUserName", "李四");
        type(transfer, "outUserName", "张三");
        type(transfer, "IDNumber", "110101199003071234");
        type(transfer, "pheNumber", "13800000002");
        // 20000.01 lies above the limit, and a lone "." is refused with the same message.
        type(transfer, "cashSum", "20000.01");
        view(transfer, "sureBtn").performClick();
        assertEquals("转账金额只能在0~20000元之间", ShadowToast.getTextOfLatestToast());
        type(transfer, "cashSum", ".");
        view(transfer, "sureBtn").performClick();
        assertEquals("转账金额只能在0~20000元之间", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The ID differs from the accepted one only in 0230 in place of 0307; 20000 itself passes
        // the amount check.
        type(transfer, "IDNumber", "110101199002301234");
        type(transfer, "cashSum", "20000");
        view(transfer, "sureBtn").performClick();
        assertEquals("请检查身份证号码", ShadowToast.getTextOfLatestToast());

        ((Spinner) view(transfer, "IDType")).setSelection(2);
        view(transfer, "sureBtn").performClick();
        assertEquals("收款银行卡卡号        6228480000000001\n转账金额               20000元", message(dialog()));
    }
}
