/*
 * Shared fixture and screen-driving helpers for the home tab's tests. The two @Before methods
 * create a user in server.state with a matching session, set VPOS with a verified authStatus, plug
 * in an audio-jack Reader stub whose card is CARD, and give CARD a balance of 100000 on the
 * server. The helpers drive screens the way a holder would: open clicks a home-page tile by tag;
 * pay goes through the keypad, the channel list, the detect screen, the signature screen and its
 * confirmation; the form helpers fill fields and confirm. Results travel back by hand through
 * handBack, innermost screen first.
 */
package com.aldevio.aishua.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.function.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.activity.function.TransferActivity;
import com.aldevio.aishua.activity.settings.ShowSignatureActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;
import com.pos.protocol.CommandSender;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import stubs.device.Card;
import stubs.device.Reader;
import stubs.server.State;

/**
 * The home tab's tests, and the daybook's, which make their transactions here first: a merchant
 * logged in with a verified account, an audio-jack reader and the card the holder presents.
 */
public abstract class HomeScreens extends StandInTest {
    protected static final String PHONE = "13800000001";
    protected static final String CARD = "6222021234567890123";

    @Before
    public void logIn() {
        // The user exists on the server and the session already holds its phone and password, so
        // screens act as logged in.
        server.state.users.put(PHONE, new State.User(PHONE, "123456"));
        AppSession.getInstance().setSession(PHONE, "123456");
        MyApplication.setPosType("VPOS");
        MyApplication.authStatus = "0";
    }

    @Before
    public void plugInAReader() {
        // reader.card gives the stub a track with CARD before the separator; CommandSender.jack
        // makes the stub the plugged-in audio-jack reader.
        Reader reader = new Reader("UN12345678", "12345678");
        reader.card = new Card(CARD + "=25122010000012300000", "123456", false);
        CommandSender.jack = reader;
        // Clears any command sender and sign-in state a previous test left in the static
        // MyApplication fields.
        MyApplication.commandSender = null;
        MyApplication.isSigned = false;
        // 100000 cents is 1000.00, the balance the balance and over-limit tests derive from.
        server.state.cards.put(CARD, 100000L);
        // the place the start screen's location listener keeps, sent with each card transaction
        MyApplication.latitude = "31.23";
        MyApplication.longitude = "121.47";
    }

    /** Logged in: the tabs screen and, in its first tab, the home page. */
    protected static HomePageActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page is built from the intent of the "homepage" tab of the tabs screen, as a
        // separate activity.
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag("homepage"));
        return Robolectric.buildActivity(HomePageActivity.class, tab.getContentAsIntent()).setup().get();
    }

    protected static <T extends Activity> T open(HomePageActivity home, String tag, Class<T> type) {
        // Tiles are found by tag: "1" payment, "2" balance, "3" repay, "4" top-up and "6"
        // transfer, as the tests use them.
        home.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return next(home, type);
    }

    /** The amount ("12.34") on the keypad, channel 02, the card read and signed: the result screen. */
    protected static ResultOfDealActivity pay(String amount) {
        SwipeCardActivity swipe = open(homeTab(), "1", SwipeCardActivity.class);
        // Only digits are keyed: "12.34" types 1, 2, 3, 4, and the cents keypad shows 12.34; an
        // amount needs two decimals, since "70" would show 0.70.
        for (char key : amount.replace(".", "").toCharArray()) {
            swipe.getWindow().getDecorView().findViewWithTag(String.valueOf(key)).performClick();
        }
        click(swipe, "刷卡");
        // Waits for the alert with a list, the channel choice; its item 1 is checked by label
        // before being clicked.
        waitUntil(() -> dialog().getListView() != null);
        AlertDialog channels = dialog();
        assertEquals("民生类 0.38%", channels.getListView().getAdapter().getItem(1));
        shadowOf(channels).clickOnItem(1);
        DectectDeviceActivity detect = next(swipe, DectectDeviceActivity.class);

        SignatureActivity sign = next(detect, SignatureActivity.class);
        assertEquals("￥" + amount, text(sign, "cash"));
        View pad = view(sign, "signature");
        // Two strokes, each down, move and up, 40 pixels apart vertically, so the pad holds a
        // signature before confirming.
        for (int stroke = 0; stroke < 2; stroke++) {
            long now = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20 + 40 * stroke, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 80, 30 + 40 * stroke, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 80, 30 + 40 * stroke, 0));
        }
        click(sign, "确认");
        ShowSignatureActivity shown = next(sign, ShowSignatureActivity.class);
        click(shown, "使用此签名");
        // Results are handed back from the innermost screen outward, so each screen gets its
        // child's result before it finishes itself.
        handBack(shown, sign);
        handBack(sign, detect);
        handBack(detect, swipe);
        return next(swipe, ResultOfDealActivity.class);
    }

    /** Confirms the form's dialog; the reader reads the card and the device screen answers the form. */
    protected static void confirmAndRead(Activity form) {
        // The positive button of the form's confirmation alert starts the detect screen, whose
        // result is then delivered to the form.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        handBack(next(form, DectectDeviceActivity.class), form);
    }

    /** Repays card 4367421234567890 by the amount, phone 13700000003: the form, its answer up. */
    protected static RepayCreditCardActivity repay(String amount) {
        RepayCreditCardActivity repay = open(homeTab(), "3", RepayCreditCardActivity.class);
        type(repay, "ccardNo", "4367421234567890");
        type(repay, "cashSum", amount);
        type(repay, "pheNumber", "13700000003");
        view(repay, "sureBtn").performClick();
        confirmAndRead(repay);
        return repay;
    }

    /** Tops up phone 13700000004 by the amount first chosen (100元): the form, its answer up. */
    protected static PhoneRechargeAcitivity topUp() {
        PhoneRechargeAcitivity recharge = open(homeTab(), "4", PhoneRechargeAcitivity.class);
        type(recharge, "phoneNumber", "13700000004");
        view(recharge, "sureBtn").performClick();
        assertEquals("手机号         13700000004\n充值金额               100元", message(dialog()));
        confirmAndRead(recharge);
        return recharge;
    }

    /** Transfers 300 to card 6228480000000001 of 李四, from 张三: the form, its answer up. */
    protected static TransferActivity transfer() {
        TransferActivity transfer = open(homeTab(), "6", TransferActivity.class);
        type(transfer, "ccardNo", "6228480000000001");
        type(transfer, "inUserName", "李四");
        type(transfer, "outUserName", "张三");
        type(transfer, "IDNumber", "110101199003071234");
        type(transfer, "pheNumber", "13800000002");
        type(transfer, "cashSum", "300");
        view(transfer, "sureBtn").performClick();
        confirmAndRead(transfer);
        return transfer;
    }

    protected static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getResourceId(activity, "id", id));
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Clicks the button that shows this label. */
    protected static void click(Activity activity, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        // findViewsWithText matches text containing the label, ignoring case, so the loop clicks
        // only the first view whose text equals it exactly.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Each match is cast to TextView.
            if (((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    protected static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The alert dialog shown last, once one is showing. */
    protected static AlertDialog dialog() {
        // Both tests are needed: the latest dialog may be a non-alert dialog or an alert already
        // dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Hands the result that `from` finished with back to the screen that started it. */
    protected static void handBack(Activity from, Activity to) {
        // Waits until the screen is finishing, after it has set its result, then delivers the code
        // and data as the answer to the intent that started it.
        waitUntil(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
