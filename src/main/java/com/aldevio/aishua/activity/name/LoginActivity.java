/*
 * Login screen: login checks the network, phone and password, then starts a LoginTask with the
 * entered credentials. handleDeviceType turns an account's bound device type into app-wide POS
 * settings held in static MyApplication state, then opens MainActivity. The credential fields are
 * set only by login and read by handleDeviceType and enterMainActivity, so login has to run first
 * for them to hold real values. MainActivity is started with request code 100, and its return ends
 * the whole process instead of showing this screen again.
 */
package com.aldevio.aishua.activity.name;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.auth.task.LoginTask;
import com.aldevio.aishua.tools.ActivityCollector;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

/**
 * Activity for user login.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Static, so the reference is shared across instances and outlives any one of them; onDestroy
     * clears it only when it still refers to this instance's own view.
     */
    public static EditText passwordInput = null;
    protected Activity activity = null;
    private String phoneNumber;
    private EditText phoneInput = null;
    private String password = "";

    /**
     * Copies the stored POS type and Bluetooth flag into the current-session fields that
     * handleDeviceType has just set, and records the credentials in AppSession. It then opens
     * MainActivity with request code 100, the code onActivityResult treats as the signal to exit.
     */
    private void enterMainActivity() {
        MyApplication.currentPosType = MyApplication.getPosType();
        MyApplication.isBluetooth = MyApplication.isBlue();
        Intent intent = new Intent(this, MainActivity.class);
        AppSession.getInstance().setSession(phoneNumber, password);
        startActivityForResult(intent, 100);
    }

    /* Applies the device type bound to the account */
    public final void handleDeviceType(String type) {
        // The credentials are saved before the type is checked, so they persist even when the
        // device is unsupported and MainActivity is not opened.
        MyApplication.setPhone(phoneNumber);
        MyApplication.setPassWord(password);
        // A null type means no bound device: the POS type becomes "None" and MainActivity still
        // opens. A non-null type that matches no branch only shows a toast and stays on this
        // screen.
        if (type != null)
            if (type.equals("支付通-QPOS") || type.equals("QPOS3.0")) {
                // Both QPOS names map to the same Qpos type and differ only in posVersion:
                // "QPOS3.0" gives "3.0" and the other name gives "2.0".
                if (type.equals("QPOS3.0")) {
                    MyApplication.posVersion = "3.0";
                } else {
                    MyApplication.posVersion = "2.0";
                }
                MyApplication.setBlue(true);
                MyApplication.setPosType("Qpos");
                enterMainActivity();
            } else if (type.equals("VPOS")) {
                MyApplication.setBlue(false);
                MyApplication.setPosType("VPOS");
                enterMainActivity();
            } else if (type.equals("D180蓝牙POS")) {
                MyApplication.setBlue(true);
                MyApplication.setPosType("D180");
                enterMainActivity();
            } else if (type.equals("蓝牙VPOS")) {
                MyApplication.setBlue(true);
                MyApplication.setPosType("BlueVpos");
                enterMainActivity();
            } else if (type.equals("蓝牙MPOS")) {
                MyApplication.setBlue(true);
                MyApplication.setPosType("BlueMpos");
                enterMainActivity();
            } else {
                Toast.makeText(this, "抱歉," + MyApplication.appName + "不支持此账户所绑定的设备", Toast.LENGTH_SHORT)
                        .show();
            }
        else {
            MyApplication.setPosType("None");
            enterMainActivity();
        }
    }

    /**
     * Opens password recovery with fromChangePwdActivity1 set to false.
     */
    public void help(View view) {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        intent.putExtra("fromChangePwdActivity1", false);
        startActivity(intent);
    }

    /**
     * Plays the pulse animation on the tapped view before any check, so it runs on every tap
     * whatever validation decides.
     */
    public void login(View v) {
        // 定义动画集合
        AnimationSet set = new AnimationSet(true);
        // 第一个缩放动画
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(800);
        // 添加到集合
        set.addAnimation(sa);
        // 第二个缩放动画
        ScaleAnimation sa2 = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(400);
        // 添加到集合
        set.addAnimation(sa2);
        // 第三个缩放动画
        ScaleAnimation sa3 = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa3.setDuration(800);
        // 添加到集合
        set.addAnimation(sa3);
        // 第四个缩放动画
        ScaleAnimation sa4 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa4.setDuration(400);
        // 添加到集合
        set.addAnimation(sa4);
        v.startAnimation(set);


        // Set only on the network-available branch. The checks stop at the first failure and
        // report it in this order: empty account, invalid mobile number, blank password.
        boolean isPassed;
        // Perform basic validation.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (phoneInput.getText().toString() == null
                    || phoneInput.getText().toString().equals("")) {
                isPassed = false;
                Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // Validator.isDigitsMobile alone decides which phone formats are accepted.
                if (!Validator.isDigitsMobile(phoneInput.getText().toString())) {
                    isPassed = false;
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
                            .show();
                } else if (passwordInput.getText() == null
                        || passwordInput.getText().toString().trim()
                        .equals("")) {
                    isPassed = false;
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    isPassed = true;
                }
            }
            if (isPassed) {
                // Both values are stored untrimmed, as typed; these are the values
                // handleDeviceType and enterMainActivity later save.
                this.phoneNumber = phoneInput.getText().toString();
                this.password = passwordInput.getText().toString();
                // Start the login request.
                LoginTask task = new LoginTask(this, this.phoneNumber,
                        this.password, "login");
                task.execute();
            }
        } else {
            // With no network, a cancellable dialog offers a button that opens the system wireless
            // settings through LoginWirelessSettingsListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请检查网络设置");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new LoginWirelessSettingsListener(
                    this));
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only enterMainActivity uses request code 100, so coming back from MainActivity finishes
        // this activity and kills the process.
        if (requestCode == 100) {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved by name at run time, so renaming them in XML breaks
        // these lookups without any compile error.
        int resourceId = ResourceUtil.getResourceId(this, "layout",
                "login");
        setContentView(resourceId);
        // 将所有Activity都添加到此系统中
        MyApplication.getInstance().addActivity(this);
        resourceId = ResourceUtil.getResourceId(this, "id", "phoneno");
        phoneInput = (EditText) findViewById(resourceId);
        resourceId = ResourceUtil.getResourceId(this, "id", "password");
        passwordInput = (EditText) findViewById(resourceId);
        // Prefills the account field with the phone number held by MyApplication.
        String phone = MyApplication.getPhone();
        if (phone != null || phone != "") {
            phoneInput.setText(phone);
        }
        // The activity is registered with both MyApplication and ActivityCollector.
        ActivityCollector activityCollector = ActivityCollector.getInstance();
        TextView help = (TextView) findViewById(ResourceUtil.getResourceId(
                LoginActivity.this, "id", "help"));
        // setFlags replaces all existing paint flags with the underline flag alone.
        help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        TextView register = (TextView) findViewById(ResourceUtil
                .getResourceId(LoginActivity.this, "id", "register"));
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        activityCollector.add(LoginActivity.this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) kills the process outright; repeats from a held
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            android.os.Process.killProcess(android.os.Process.myPid());
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static only when it still refers to this instance's password view. If
        // a newer LoginActivity has replaced it in the meantime, its field is left in place.
        if (passwordInput != null && passwordInput == findViewById(
                ResourceUtil.getResourceId(this, "id", "password"))) {
            passwordInput = null;
        }
        super.onDestroy();
    }

    public void register(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

}
