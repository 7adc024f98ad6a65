/*
 * Drives the merchant screens against server state that the tests read and change directly. The
 * screens covered are the merchant tab, the three-step real-name form with photos and terminal
 * lookup, withdrawal, super auth by a card read and signature, deposit collection and the bulletin
 * page. Views are found by resource name, and because server replies arrive asynchronously the
 * tests poll with waitUntil before checking screen text. handBack passes results back up a chain
 * of started screens. logIn runs before each test, registering one user under PHONE and resetting
 * the form data kept in AuthFormData's static fields.
 */
package com.aldevio.aishua.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.devicecheck.DeviceTypeListActivity;
import com.aldevio.aishua.activity.devicecheck.GetDeviceIdActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.activity.settings.ShowSignatureActivity;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity2;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity3;
import com.aldevio.aishua.activity.vendor.BulletinActivity;
import com.aldevio.aishua.activity.vendor.CollectDepositeActivity;
import com.aldevio.aishua.activity.vendor.MyAccountActivity;
import com.aldevio.aishua.activity.vendor.SuperAuthActivity1;
import com.aldevio.aishua.activity.vendor.SuperAuthActivity2;
import com.aldevio.aishua.activity.vendor.TakeCashActivity2;
import com.aldevio.aishua.activity.vendor.VendorActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;
import com.pos.protocol.CommandSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.Card;
import stubs.device.Reader;
import stubs.server.State;

public class VendorTest extends StandInTest {
    /**
     * One phone number keys the user both in the server's users map and in the app session.
     */
    private static final String PHONE = "13800000007";
    private State.User user;

    @Before
    public void logIn() {
        user = new State.User(PHONE, "abc123");
        // The same User instance is stored, so later changes to user.status or user.fields are
        // what the server reads on its next reply.
        server.state.users.put(PHONE, user);
        // The session password abc123 matches the user's, and it is the one the withdrawal screen
        // accepts.
        AppSession.getInstance().setSession(PHONE, "abc123");
        // AuthFormData keeps the form in static state that outlives one test; resetting it and
        // both flags stops a form saved by one test from showing in the next.
        AuthFormData.reset();
        AuthFormData.hasSavedInfo = false;
        AuthFormData.editable = true;
    }

    private static View view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getResourceId(a, "id", id));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void type(Activity a, String id, String value) {
        ((TextView) view(a, id)).setText(value);
    }

    private static void toast(String text) {
        // Toasts that follow a server reply appear later, so this polls until the latest toast has
        // exactly this text.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the screen's latest progress dialog is closed (its task is done). */
    private static void settled() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private void merchant(String status) {
        // In these tests status "0" is an approved merchant, "6" one who has not applied and "5"
        // one under review; the four fields are what the tab and account screens show.
        user.status = status;
        user.fields.put("MERNAM", "小王便利店");
        user.fields.put("ACTNO", "6222020200112233445");
        user.fields.put("ACTNAM", "王小明");
        user.fields.put("OPNBNK", "工商银行深圳科技园支行");
    }

    /** The camera: the test writes the shot where the app asked for it, then returns. */
    private static void takePhoto(Activity a, View frame) throws IOException {
        frame.performClick();
        // Robolectric records a start for result in two queues. This pops the for-result entry and
        // the next line pops the plain one, so later next(...) calls do not find the camera
        // intent.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app names the output file with a Uri in EXTRA_OUTPUT, and the shot is written to
        // that path.
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data because the photo is already on disk where the app asked for
        // it.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Waits until the spinner lists what the server sent, this first. */
    private static void shows(Activity a, String id, String first) {
        // Compares the first item, so it waits for the adapter that the server reply fills, or
        // refills after a pick.
        waitUntil(() -> first.equals(((Spinner) view(a, id)).getItemAtPosition(0)));
    }

    /** A pick: one selection event, from the spinner's layout (Robolectric's setSelection(int) fires a second one itself). */
    private static void select(Activity a, String id, int position) {
        ((Spinner) view(a, id)).setSelection(position, false);
        // Running the main looper's queued work delivers the selection callback before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void merchantTabShowsTheMerchantAndItsButtonsFollowTheStatus() {
        merchant("0");
        VendorActivity tab = Robolectric.buildActivity(VendorActivity.class).setup().get();
        waitUntil(() -> text(tab, "MERNAM").equals("小王便利店"));
        // The card number follows a label and two spaces.
        assertEquals("银行卡号  6222020200112233445", text(tab, "bankNoTxt"));
        assertEquals("恭喜您已经是实名认证商户,终端已开通!", text(tab, "userStatusTxtTwo"));
        assertEquals(View.VISIBLE, view(tab, "actLayout").getVisibility());
        assertEquals(View.VISIBLE, view(tab, "depositLayout").getVisibility());
        view(tab, "supAuthTxt").performClick();
        next(tab, SuperAuthActivity1.class);

        // After refresh, status 5 with SUPERSTATUS 2 is shown as both checks being under review.
        user.status = "5";
        user.fields.put("SUPERSTATUS", "2");
        tab.refresh(null);
        waitUntil(() -> text(tab, "userStatusTxtOne").equals("实名认证正在审核中！"));
        assertEquals(View.INVISIBLE, view(tab, "actLayout").getVisibility());
        assertEquals("正在审核中", text(tab, "supAuthStatusTxt"));
        // Super auth is refused while real-name auth is pending, and the refusal toast is there at
        // once, with no wait.
        tab.superAuth(null);
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        view(tab, "authTxt").performClick();
        next(tab, AuthInfoActivity1.class);

        user.status = "0";
        tab.refresh(null);
        waitUntil(() -> view(tab, "actLayout").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(tab, "userStatusTxtTwo").getVisibility());
    }

    @Test
    public void realNameAuthSavesTheFormUploadsThePhotosAndGoesToReview() throws Exception {
        user.status = "6";
        // posNo later equals the reader's second id, 12345678, and the terminals entry makes the
        // server accept that number.
        plugInAReader("6222021234567890123");
        server.state.terminals.put("12345678", "VPOS");
        AuthInfoActivity1 step1 = Robolectric.buildActivity(AuthInfoActivity1.class).setup().get();
        settled();
        type(step1, "userName", "王小明");
        type(step1, "IDNumber", "44030519900307123X");
        type(step1, "merName", "小王便利店");
        type(step1, "merAddr", "深圳市南山区科技园1号");
        // Scope position 2 comes back from the server as 美容化妆、健身养身 and is selected again when the
        // form is reopened.
        select(step1, "merScope", 2);
        // the terminal number: the model picked from the server's list, the number read from the reader
        view(step1, "getDeviceIdBtn").performClick();
        DeviceTypeListActivity models = next(step1, DeviceTypeListActivity.class);
        ((ListView) view(models, "deviceTypeList")).performItemClick(null, 0, 0);
        // The device screen finishes with the read number; its result goes to the model list,
        // which then finishes and passes it to step 1.
        handBack(next(models, GetDeviceIdActivity.class), models);
        handBack(models, step1);
        assertEquals("12345678", text(step1, "posNo"));

        view(step1, "nextStep").performClick();
        AuthInfoActivity2 step2 = next(step1, AuthInfoActivity2.class);
        // Before any pick, the spinners show the first province's cities and the first bank.
        shows(step2, "citySp", "北京市");
        shows(step2, "bankSp", "工商银行");
        // Province 2, city 1 and bank 4 end up on the server as area code 440300 and the bank name
        // checked below; in the super auth test the same picks give 广东省 and 深圳市.
        select(step2, "provinceSp", 2);
        shows(step2, "citySp", "广州市");
        select(step2, "citySp", 1);
        select(step2, "bankSp", 4);
        type(step2, "cardNo", "6225880212345678");
        type(step2, "branchBankName", "招商银行深圳科技园支行");
        view(step2, "nextStep").performClick();
        AuthInfoActivity3 step3 = next(step2, AuthInfoActivity3.class);
        // Leaving step 2 already moves the user to status 7, before any photo is sent.
        assertEquals("7", user.status);

        view(step3, "submitBtn").performClick();
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
        takePhoto(step3, view(step3, "userImg"));
        // Each photo is uploaded in the background and its URL field is set when the upload
        // returns, so the test waits before the next shot.
        waitUntil(() -> step3.myPicUrl != null);
        takePhoto(step3, view(step3, "IDImg1"));
        waitUntil(() -> step3.idPicUrl != null);
        takePhoto(step3, view(step3, "IDImg2"));
        waitUntil(() -> step3.cardPic2Url != null);
        takePhoto(step3, view(step3, "cardImg"));
        waitUntil(() -> step3.cardPicUrl != null);
        view(step3, "submitBtn").performClick();
        toast("恭喜您，实名认证资料提交成功");
        assertTrue(step3.isFinishing());

        // Submitting moves the user to review and stores the terminal and each form field under
        // the server's field names.
        assertEquals("5", user.status);
        assertEquals("12345678", user.termNo);
        assertEquals("44030519900307123X", user.fields.get("CORPORATEIDENTITY"));
        assertEquals("6225880212345678", user.fields.get("ACTNO"));
        assertEquals("440300", user.fields.get("BANKAREA"));
        assertEquals("招商银行", user.fields.get("BIGBANKNAM"));
        assertEquals("美容化妆、健身养身", user.fields.get("SCOBUS"));

        // reopened: the saved form, read back from the server, can't be edited while under review
        AuthFormData.reset();
        AuthInfoActivity1 again = Robolectric.buildActivity(AuthInfoActivity1.class).setup().get();
        waitUntil(() -> text(again, "userName").equals("王小明"));
        assertEquals("44030519900307123X", text(again, "IDNumber"));
        assertEquals("深圳市南山区科技园1号", text(again, "merAddr"));
        assertEquals("12345678", text(again, "posNo"));
        assertEquals(2, ((Spinner) view(again, "merScope")).getSelectedItemPosition());
        assertFalse(view(again, "userName").isEnabled());
        view(again, "nextStep").performClick();
        AuthInfoActivity2 bank = next(again, AuthInfoActivity2.class);
        assertEquals("6225880212345678", text(bank, "cardNo"));
        assertEquals(View.GONE, view(bank, "nextStep").getVisibility());
    }

    @Test
    public void theFormRefusesEmptyFieldsAWrongIdNumberAndAnUnknownTerminal() {
        user.status = "6";
        AuthInfoActivity1 step1 = Robolectric.buildActivity(AuthInfoActivity1.class).setup().get();
        settled();
        type(step1, "userName", "王小明");
        type(step1, "IDNumber", "44030519900307123X");
        type(step1, "merName", "小王便利店");
        // The terminal number is typed rather than read from a device, and the server has no entry
        // for it.
        type(step1, "posNo", "XX00000009");
        view(step1, "nextStep").performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        type(step1, "merAddr", "深圳市南山区科技园1号");
        // This ID number is refused while 44030519900307123X passes, and the toast appears at
        // once.
        type(step1, "IDNumber", "440305199013071234");
        view(step1, "nextStep").performClick();
        assertEquals("请检查身份证号码", ShadowToast.getTextOfLatestToast());

        // the server doesn't know the terminal
        type(step1, "IDNumber", "44030519900307123X");
        view(step1, "nextStep").performClick();
        // With all fields valid the request reaches the server, which rejects the terminal; no
        // next screen starts and the status stays 6.
        toast("无效终端");
        assertNull(shadowOf(step1).peekNextStartedActivity());
        assertEquals("6", user.status);
    }

    @Test
    public void withdrawingWithTheLoginPasswordLowersTheBalanceAndTheServerRefusesTooMuch() {
        merchant("0");
        // Amounts are in fen: recording 50000 under 199053 gives a balance shown as ￥500.00元.
        server.state.record(PHONE, "199053", 50000);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        waitUntil(() -> text(account, "myBalance").equals("￥500.00元"));
        waitUntil(() -> text(account, "ACTNAM").equals("王小明"));
        // 600 is more than the 500 shown, so the screen refuses it itself.
        type(account, "cashSumTxt", "600");
        account.getWindow().getDecorView().findViewWithTag("2").performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // .5 is below the 100 minimum for this kind of withdrawal.
        type(account, "cashSumTxt", ".5");
        account.getWindow().getDecorView().findViewWithTag("2").performClick();
        assertEquals("普通提现金额不能低于100元", ShadowToast.getTextOfLatestToast());

        type(account, "cashSumTxt", "200");
        account.getWindow().getDecorView().findViewWithTag("2").performClick();
        TakeCashActivity2 confirm = next(account, TakeCashActivity2.class);
        assertEquals("普通提现", text(confirm, "title"));
        type(confirm, "password", "wrong");
        confirm.submit(null);
        assertEquals("密码输入错误", ShadowToast.getTextOfLatestToast());
        type(confirm, "password", "abc123");
        confirm.submit(null);
        toast("提现申请已受理");
        assertTrue(confirm.isFinishing());
        // 50000 - 200 * 100 = 30000 is left on the server.
        assertEquals(30000, server.state.balance(PHONE));

        MyAccountActivity reopened = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        waitUntil(() -> text(reopened, "myBalance").equals("￥300.00元"));
        // the balance changes on the server after the screen showed it
        server.state.record(PHONE, "199025", 25000);
        type(reopened, "cashSumTxt", "200");
        reopened.getWindow().getDecorView().findViewWithTag("2").performClick();
        TakeCashActivity2 tooMuch = next(reopened, TakeCashActivity2.class);
        type(tooMuch, "password", "abc123");
        tooMuch.submit(null);
        toast("余额不足");
        assertFalse(tooMuch.isFinishing());
        // The server refuses 20000 against 5000, the screen stays open and the balance is
        // unchanged.
        assertEquals(5000, server.state.balance(PHONE));
    }

    /** An audio-jack reader with the holder's credit card; the login gave the reader type. */
    private void plugInAReader(String card) {
        // The reader's second id is the terminal number the app reads; the card number is followed
        // by fixed data after the =.
        Reader reader = new Reader("UN00001234", "12345678");
        reader.card = new Card(card + "=25121010000012345", "123456", false);
        // The reader goes in a static field of CommandSender; clearing MyApplication.commandSender
        // drops any sender kept from an earlier test.
        CommandSender.jack = reader;
        MyApplication.commandSender = null;
        // These static fields hold what a login would have set: unsigned, an audio-jack VPOS
        // reader, status 0 and a zero location.
        MyApplication.isSigned = false;
        MyApplication.setPosType("VPOS");
        MyApplication.currentPosType = "VPOS";
        MyApplication.isBluetooth = false;
        MyApplication.authStatus = "0";
        MyApplication.latitude = "0.0";
        MyApplication.longitude = "0.0";
    }

    private static void handBack(Activity from, Activity to) {
        // The result is read only after the screen has finished, once its result code and data are
        // final.
        waitUntil(from::isFinishing);
        // Passing the finished screen's own intent lets Robolectric match it to the start for
        // result and its request code.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static AlertDialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The holder signs on the pad and keeps the signature; the signed read goes to the server. */
    private static void sign(DectectDeviceActivity detect) {
        SignatureActivity sign = next(detect, SignatureActivity.class);
        View pad = view(sign, "signature");
        // There are two strokes, at y 20 and y 60, each from (20, y) to (80, y + 10) over 40 ms.
        for (int y = 20; y <= 60; y += 40) {
            long now = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 80, y + 10, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 80, y + 10, 0));
        }
        // Confirming the pad opens a preview of the signature, and choosing it there returns
        // through both screens.
        press(sign, "确认");
        ShowSignatureActivity shown = next(sign, ShowSignatureActivity.class);
        press(shown, "使用此签名");
        // Results go back one screen at a time: preview to pad, then pad to the device screen.
        handBack(shown, sign);
        handBack(sign, detect);
    }

    private static void press(Activity a, String label) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case;
        // get(0) throws if none does.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void superAuthReadsTheCreditCardForTheAmountTheServerSetAndGoesToReview() throws Exception {
        merchant("0");
        // The server's content and the app's static amount both hold 1.00, the amount the card
        // read must carry.
        user.content = "1.00";
        MyApplication.superAuthAmount = "1.00";
        MyApplication.superAuthStatus = "1";
        plugInAReader("4367421234567890");
        SuperAuthActivity1 agreement = Robolectric.buildActivity(SuperAuthActivity1.class).setup().get();
        agreement.nextPage(null);
        // Without the agreement ticked, nextPage starts nothing.
        assertNull(shadowOf(agreement).peekNextStartedActivity());
        ((CheckBox) view(agreement, "agreeCheckeBox")).setChecked(true);
        agreement.nextPage(null);
        SuperAuthActivity2 auth = next(agreement, SuperAuthActivity2.class);
        shows(auth, "citySp", "北京市");
        auth.swipeCard(null);
        assertEquals("请先上传信用卡照片", ShadowToast.getTextOfLatestToast());
        takePhoto(auth, view(auth, "cditCardImage"));
        // creditPic is filled once the photo upload returns, and the transaction must carry that
        // same value.
        waitUntil(() -> !MyApplication.creditPic.isEmpty());
        select(auth, "provinceSp", 2);
        shows(auth, "citySp", "广州市");
        select(auth, "citySp", 1);

        auth.swipeCard(null);
        DectectDeviceActivity detect = next(auth, DectectDeviceActivity.class);
        // The amount reaches the device screen as the string 1.00, and the server records it as
        // 100.
        assertEquals("1.00", detect.getIntent().getStringExtra("amount"));
        sign(detect);
        handBack(detect, auth);
        ResultOfDealActivity result = next(auth, ResultOfDealActivity.class);
        assertEquals("交易成功!", text(result, "text"));

        // The read puts super auth under review, the value the tab shows as 正在审核中.
        assertEquals("2", user.fields.get("SUPERSTATUS"));
        State.Txn read = server.state.transactions.get(0);
        assertEquals("199054", read.type);
        assertEquals(100, read.amount);
        assertEquals(MyApplication.creditPic, read.fields.get("CREDITPIC"));
        // Province 2 and city 1, picked on this screen, are sent by name.
        assertEquals("广东省", read.fields.get("CREDITPRONAME"));
        assertEquals("深圳市", read.fields.get("CREDITCITYNAME"));
    }

    @Test
    public void theDepositIsCollectedByCardIntoTheDepositAccount() {
        merchant("0");
        plugInAReader("6222021234567890123");
        // The server holds a balance of 100000 for the card being read.
        server.state.cards.put("6222021234567890123", 100000L);
        CollectDepositeActivity deposit = Robolectric.buildActivity(CollectDepositeActivity.class).setup().get();
        // The deposit shows 100.00元 before anything is pressed, and it is later recorded as 10000.
        assertEquals("100.00元", text(deposit, "amount"));
        view(deposit, "sureBtn").performClick();
        AlertDialog confirm = dialog();
        assertEquals("收款金额为100.00元", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DectectDeviceActivity detect = next(deposit, DectectDeviceActivity.class);
        // The device screen's own result makes the deposit screen report success.
        handBack(detect, deposit);
        assertEquals("收取成功", shadowOf(dialog()).getMessage().toString());
        // A hand-made result with result=false shows the failure message, so the screen reads that
        // boolean extra.
        shadowOf(deposit).receiveResult(detect.getIntent(), Activity.RESULT_OK, new Intent().putExtra("result", false));
        assertEquals("收取失败", shadowOf(dialog()).getMessage().toString());

        State.Txn paid = server.state.transactions.get(0);
        assertEquals("708102", paid.type);
        assertEquals(10000, paid.amount);
        assertEquals("6222021234567890123", paid.card);
        // The receiving account is the merchant's ACTNO set by merchant(), and the phone sent is
        // 13800000000 rather than PHONE.
        assertEquals("6222020200112233445", paid.fields.get("CRDNO1_B"));
        assertEquals("13800000000", paid.fields.get("phoneNumber_B"));
    }

    @Test
    public void bulletinShowsTheServersPage() throws Exception {
        BulletinActivity bulletin = Robolectric.buildActivity(BulletinActivity.class).setup().get();
        String url = shadowOf((WebView) view(bulletin, "webview")).getLastLoadedUrl();
        assertEquals(server.url() + "199023.tran?EPOSFLG=1", url);
        // The test opens the URL itself to check the page the server returns.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("<h3>系统维护通知</h3>"));
        }
    }
}
