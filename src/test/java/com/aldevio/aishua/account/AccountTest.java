/*
 * Runs the account screens against the test server for one seeded user: logging in, registering
 * with a texted code, resetting a forgotten password, changing it in the settings tab, setting and
 * using a gesture lock, and logging out. Helpers find views by resource name, type text, draw
 * gesture patterns and flip slide switches. The tests then wait for toasts or started activities,
 * because the app talks to the server on background threads. They check the screens' state and the
 * users the server has stored.
 */
package com.aldevio.aishua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.name.ChangePwdActivity;
import com.aldevio.aishua.activity.name.ForgetPwdActivity;
import com.aldevio.aishua.activity.name.LoginActivity;
import com.aldevio.aishua.activity.name.RegisterActivity;
import com.aldevio.aishua.activity.name.SetNewPasswordActivity;
import com.aldevio.aishua.activity.name.WelcomeActivity;
import com.aldevio.aishua.activity.settings.ManageGestureLockActivity;
import com.aldevio.aishua.activity.settings.MoreSettingActivity;
import com.aldevio.aishua.activity.vendor.VendorActivity;
import com.aldevio.aishua.tools.GestureEditActivity;
import com.aldevio.aishua.tools.GestureVerifyActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

public class AccountTest extends StandInTest {
    static final String PHONE = "13800000001";

    /**
     * Each test starts with this user on a fresh server: phone PHONE, password abc123, bound to
     * terminal T0001.
     */
    @Before
    public void user() {
        State.User user = new State.User(PHONE, "abc123");
        user.termNo = "T0001";
        server.state.users.put(PHONE, user);
        MyApplication.clearFirst();
    }

    /**
     * Views are looked up by their resource name through ResourceUtil.
     */
    static View view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getResourceId(a, "id", id));
    }

    static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * Toasts that come from server replies appear after background work, so this idles the main
     * looper until the latest toast has exactly this text.
     */
    static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types phone and password on a fresh login screen and taps 登录. */
    static LoginActivity login(String phone, String password) {
        // A fresh login screen on each call, so earlier typing or results do not carry over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "phoneno", phone);
        type(login, "password", password);
        view(login, "login").performClick();
        return login;
    }

    /** A tab's screen after log in (Robolectric's TabHost does not start tab activities). */
    static <T extends Activity> T tab(Class<T> type) {
        // Logs in as the seeded user first, so the tab screen is built with a session in place.
        next(login(PHONE, "abc123"), MainActivity.class);
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Draws a pattern (points 1-9, row by row) on the screen's gesture pad. */
    static void draw(Activity a, String pattern) {
        View pad = ((ViewGroup) view(a, "gesture_container")).getChildAt(0);
        // Cells are a third of the pad's shorter side and the 3x3 grid is centred: on a 400 by 300
        // pad the cell is 100 and the grid starts 50 in from the left.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < pattern.length(); k++) {
            // Point i sits in column i % 3 and row i / 3: '6' gives i 5, column 2, row 1, which
            // lands at 250,150 on a 300 by 300 pad.
            int i = pattern.charAt(k) - '1';
            float x = (pad.getWidth() - 3 * cell) / 2 + cell * (i % 3 + 0.5f);
            float y = (pad.getHeight() - 3 * cell) / 2 + cell * (i / 3 + 0.5f);
            // The first point presses down and later points move, all with the same time stamp.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // Lifting after the last point ends the stroke, so the pad takes the whole pattern.
            if (k == pattern.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Taps a slide switch and lets its slide run to the end. */
    static void toggle(View slideSwitch) {
        slideSwitch.performClick();
        // Stepping the looper clock a second forward gives the slide time to run out; idle alone
        // would not advance the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void logInOpensTheHomeTabAndKeepsTheSession() {
        // An empty phone or an empty password is refused with a toast before any server call, so
        // no wait is needed.
        login("", "abc123");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        login(PHONE, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        LoginActivity login = login(PHONE, "wrong1");
        // A wrong password gets the server's error toast, and no screen is started.
        waitToast("用户密码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());

        login = login(PHONE, "abc123");
        MainActivity main = next(login, MainActivity.class);
        // A good login lands on the homepage tab. It stores phone and password in both AppSession
        // and MyApplication, with the user's terminal T0001 and VPOS, not Bluetooth, as the
        // reader.
        assertEquals("homepage", main.getTabHost().getCurrentTabTag());
        assertEquals(PHONE, AppSession.getInstance().getPhoneNumber());
        assertEquals("abc123", AppSession.getInstance().getPassword());
        assertEquals(PHONE, MyApplication.getPhone());
        assertEquals("abc123", MyApplication.getPassWord());
        assertEquals("VPOS", MyApplication.currentPosType);
        assertFalse(MyApplication.isBluetooth);
        assertEquals("T0001", MyApplication.boundTerminalNo);
    }

    @Test
    public void registerSendsAndChecksTheCodeThenMakesTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        view(login, "register").performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // The phone already seeded is refused before any code is sent.
        type(register, "phoneNumber", PHONE);
        view(register, "getVerCode").performClick();
        waitToast("该手机号已注册");

        String phone = "13800000002";
        type(register, "phoneNumber", phone);
        view(register, "getVerCode").performClick();
        waitToast("验证码已发送，请查看信息");
        // The server keeps the last code sent per phone, and the test reads it here instead of
        // from a text message.
        String code = server.state.verifyCodes.get(phone);
        // This code is sure to differ from the one sent: 111111 when the sent one is 000000, else
        // 000000.
        type(register, "verCode", code.equals("000000") ? "111111" : "000000");
        type(register, "password", "pass01");
        type(register, "confirmPwd", "pass01");
        // submit is the button's click handler, called directly with a null view.
        register.submit(null);
        waitToast("验证码错误");
        assertFalse(server.state.users.containsKey(phone));

        type(register, "verCode", code);
        register.submit(null);
        waitToast("恭喜您，注册成功!");
        assertTrue(register.isFinishing());
        assertEquals("pass01", server.state.users.get(phone).password);
    }

    @Test
    public void forgottenPasswordSetsANewOneAndTheOldOneStopsWorking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        view(login, "help").performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        // An unknown phone is refused before a code is sent.
        type(forget, "phone", "13900000009");
        view(forget, "getVercodeBtn").performClick();
        waitToast("该手机还未注册");

        type(forget, "phone", PHONE);
        view(forget, "getVercodeBtn").performClick();
        waitToast("验证码已发送，请查看信息");
        type(forget, "code", server.state.verifyCodes.get(PHONE));
        forget.nextStep(null);
        SetNewPasswordActivity set = next(forget, SetNewPasswordActivity.class);
        type(set, "Password", "new456");
        type(set, "confirmPassword", "new456");
        view(set, "submitBtn").performClick();
        waitToast("密码修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // Robolectric does not deliver results by itself, so the new password screen's RESULT_OK
        // is handed to the forgot screen, which then finishes.
        shadowOf(forget).receiveResult(new Intent(forget, SetNewPasswordActivity.class), Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        // After the reset the old password fails and the new one logs in.
        login(PHONE, "abc123");
        waitToast("用户密码错误");
        next(login(PHONE, "new456"), MainActivity.class);
    }

    @Test
    public void changePasswordFromTheSettingsTabNeedsTheOldOneAndTheGestureLockThenTakesTheNewOne() {
        MoreSettingActivity more = tab(MoreSettingActivity.class);
        // changepwd is the settings row's click handler, called directly with a null view.
        more.changepwd(null);
        ChangePwdActivity change = next(more, ChangePwdActivity.class);
        type(change, "oldpwd", "wrong1");
        type(change, "newpwd", "new789");
        type(change, "newpwd2", "new789");
        change.submit(null);
        // A wrong old password is refused, and the stored password stays as it was.
        waitToast("原密码不正确");
        assertEquals("abc123", server.state.users.get(PHONE).password);

        type(change, "oldpwd", "abc123");
        change.submit(null);
        waitToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("new789", server.state.users.get(PHONE).password);
        // the withdrawal's check and the gesture unlock's log in take the new password
        assertEquals("new789", AppSession.getInstance().getPassword());
        // With a lock pattern set and the lock on, the next start goes to the gesture check, whose
        // log in must use the changed password to reach MainActivity.
        MyApplication.setLockPwd("1235");
        MyApplication.setGestureLockOn(true);
        GestureVerifyActivity verify = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), GestureVerifyActivity.class);
        draw(verify, "1235");
        next(verify, MainActivity.class);
    }

    @Test
    public void gesturePatternIsSetSwitchedAndUnlocksTheNextStart() {
        MoreSettingActivity more = tab(MoreSettingActivity.class);
        more.getureLock(null);
        ManageGestureLockActivity manage = next(more, ManageGestureLockActivity.class);
        // The slide switch is the first child of the layoutLock container.
        View lock = ((ViewGroup) view(manage, "layoutLock")).getChildAt(0);
        // Switching the lock on opens the pattern editor.
        toggle(lock);
        assertTrue(MyApplication.isGestureLockOn());
        GestureEditActivity edit = next(manage, GestureEditActivity.class);
        // The editor wants at least four points, then the same pattern twice. A mismatching second
        // drawing is refused while the first is kept, so drawing 1235 again completes it.
        draw(edit, "123");
        assertEquals("最少连接4个点，请重新输入", text(edit, "text_tip"));
        draw(edit, "1235");
        assertEquals("请再次绘制解锁图案", text(edit, "text_tip"));
        draw(edit, "1478");
        assertEquals("与上一次绘制不一致，请重新绘制", text(edit, "text_tip"));
        draw(edit, "1235");
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("1235", MyApplication.getLockPwd());

        // Turning the lock off hides layout1; turning it on again opens a new editor.
        toggle(lock);
        assertFalse(MyApplication.isGestureLockOn());
        assertEquals(View.GONE, view(manage, "layout1").getVisibility());
        toggle(lock);
        assertTrue(MyApplication.isGestureLockOn());
        // leaving the editor without a pattern switches the lock back off; on again shows the trail switch
        GestureEditActivity again = next(manage, GestureEditActivity.class);
        again.back(null);
        // The editor's result is passed back by hand, since Robolectric does not deliver it.
        shadowOf(manage).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        assertFalse(MyApplication.isGestureLockOn());
        toggle(lock);
        assertTrue(((ViewGroup) view(manage, "layoutTrail")).getChildAt(0).isShown());
        next(manage, GestureEditActivity.class);

        // A new start with the lock on goes to the gesture check, which shows the phone and counts
        // wrong tries.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GestureVerifyActivity verify = next(welcome, GestureVerifyActivity.class);
        assertEquals(PHONE, text(verify, "text_phone_number"));
        draw(verify, "1478");
        assertEquals("手势密码错误，已错误1次", text(verify, "text_tip"));
        draw(verify, "1235");
        next(verify, MainActivity.class);
    }

    @Test
    public void logOutClearsTheSessionAndTheGestureLockAndGoesBackToTheLoginScreen() {
        // The gesture lock is turned on first so the test can see logging out switch it off.
        VendorActivity vendor = tab(VendorActivity.class);
        MyApplication.setGestureLockOn(true);
        vendor.more_setting(null);
        MoreSettingActivity more = next(vendor, MoreSettingActivity.class);
        // exit asks for confirmation, and pressing the positive button logs out.
        more.exit(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppSession.getInstance().getPhoneNumber());
        assertEquals("", MyApplication.getPhone());
        assertFalse(MyApplication.isGestureLockOn());
        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());

        // The settings screen's RESULT_OK is delivered to the vendor tab, which then opens a login
        // screen with an empty phone field.
        shadowOf(vendor).receiveResult(new Intent(vendor, MoreSettingActivity.class), Activity.RESULT_OK, null);
        LoginActivity login = next(vendor, LoginActivity.class);
        assertEquals("", text(login, "phoneno"));
        // logging out in the tab ends MainActivity and so the app (LoginActivity); the next start shows the login screen
        next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
    }
}
