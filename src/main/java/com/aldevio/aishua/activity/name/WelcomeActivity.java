/*
 * Splash screen that starts location updates, may check the app version, then chooses the next
 * screen. onCreate either starts CheckVersionTask or, after one second, sends a message to
 * WelcomeHandler, which calls loadUserInfo. loadUserInfo goes straight to navigateNext when no
 * phone number is saved; otherwise it starts VerifyMobileTask. showUpdateDialog skips its notice
 * when the message id is empty or matches the one stored in MyApplication. navigateNext opens the
 * guide, the gesture lock or the login screen, then finishes this activity.
 */
package com.aldevio.aishua.activity.name;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.listener.LocationListener2;
import com.aldevio.aishua.task2.CheckVersionTask;
import com.aldevio.aishua.task2.VerifyMobileTask;
import com.aldevio.aishua.tools.GestureVerifyActivity;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.UpdateManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class WelcomeActivity extends BaseActivity {
    // dialog box
    public static Dialog dialog = null;
    // whether connect to network
    public static boolean isOnline = false;

    public float alpha = 0.0f;
    /**
     * Created during construction on the main thread, so the delayed runnables and WelcomeHandler
     * bring control back to loadUserInfo on that thread.
     */
    Handler handler = new WelcomeHandler(this);
    /**
     * Empty until onCreate loads the saved phone number; loadUserInfo and navigateNext both treat
     * an empty value as no saved account.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resourceId = ResourceUtil.getResourceId(this, "layout", "welcome");
        this.setContentView(resourceId);
        // 将所有Activity都添加到此系统中
        MyApplication.getInstance().addActivity(this);
        // The location client is created and started before any navigation, with a
        // LocationListener2 as its listener, and the stored coordinates are reset to "0.0" before
        // it starts.
        MyApplication.uploadTask = new LocationListener2();// LBS TASK
        MyApplication.locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.a();
        option.b();
        option.c();
        MyApplication.latitude = "0.0";
        MyApplication.longitude = "0.0";
        MyApplication.locationClient.setLocOption(option);
        MyApplication.locationClient.registerLocationListener(MyApplication.uploadTask);
        MyApplication.locationClient.start();
        phoneNumber = MyApplication.getPhone();
        // appName is read from resources here; LoginActivity uses it in its unsupported-device
        // toast.
        MyApplication.appName = this.getString(ResourceUtil.getResourceId(
                getApplication(), "string", "app_name"));

        // check current version
        if (this.getString(
                ResourceUtil.getResourceId(this, "string", "isCheckVersion"))
                .equals("true")) {
            // new check version task
            UpdateManager updateManager = new UpdateManager(this,
                    "welcomeActivity");
            // Applies only when the isCheckVersion string is "true". With a network, the current
            // version goes to CheckVersionTask; without one, the check is skipped and the
            // one-second delayed message is posted.
            String currentVersion = updateManager.loadCurrentVersion();
            if (NetworkUtil.isNetworkAvailable(this)) {
                new CheckVersionTask(this, currentVersion + "", updateManager)
                        .execute();
            } else {
                // new delayed task for jumping to next activity
                handler.postDelayed(new WelcomeDelayRunnable(this), 1000);
            }
        } else {
            // Both delayed runnables send message 1 to the handler, and WelcomeHandler answers any
            // message by calling loadUserInfo.
            handler.postDelayed(new WelcomeFallbackRunnable(this), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so it reflects the network as it was when this screen last
        // came to the front.
        isOnline = NetworkUtil.isNetworkAvailable(this);
        // 统计时长
        JPushInterface.onResume(this);
    }

    // 暂停
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    public final void loadUserInfo() {
        // No saved phone number: go straight to the next activity
        if (phoneNumber.equals("")) {
            navigateNext();
        } else {
            // Otherwise verify the saved phone number first
            VerifyMobileTask task = new VerifyMobileTask(this, phoneNumber);
            task.execute();
        }
    }

    public final void showUpdateDialog(String result, String msgId) {
        // A null or empty msgId, or one equal to the stored id, skips the notice. Otherwise the
        // dialog shows result, and only its confirm button, through WelcomeConfirmListener, stores
        // the id and moves on.
        if (msgId == null || msgId.equals("")) {
            navigateNext();
        } else if (MyApplication.getMsgId().equals(msgId)) {
            navigateNext();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(result);
            builder.setTitle("通知");
            builder.setPositiveButton("确定", new WelcomeConfirmListener(this,
                    msgId));
            builder.setNegativeButton(null, null);
            builder.create().show();

        }
    }

    // Intent to next activity
    public final void navigateNext() {
        // On a first launch only GuideActivity is opened; the lock and login checks are skipped.
        if (MyApplication.isFirst()) {
            Intent introIntent = new Intent(WelcomeActivity.this,
                    GuideActivity.class);
            startActivity(introIntent);
        } else {
            // With no saved phone number the gesture lock is switched off before it is read, so an
            // empty phone number always leads to LoginActivity.
            if (phoneNumber.equals("")) {
                MyApplication.setGestureLockOn(false);
            }
            boolean gestureLockOn = MyApplication.isGestureLockOn();
            Log.i("WelcomeActivity", "********");
            if (gestureLockOn) {
                Intent gestureIntent = new Intent(this,
                        GestureVerifyActivity.class);
                gestureIntent.putExtra("from", "login");
                startActivity(gestureIntent);
            } else {
                Intent loginIntent = new Intent(WelcomeActivity.this,
                        LoginActivity.class);
                startActivity(loginIntent);
            }
        }
        // Runs in every branch, removing the splash screen from the back stack so back cannot
        // return to it.
        finish();
    }
}
