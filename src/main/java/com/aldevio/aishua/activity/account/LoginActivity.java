/*
 * Validates a phone number and password, runs LoginTask, and later routes into MainActivity.
 * selectPosType stores a short device type and a bluetooth flag in the "aishua" preferences.
 * enterMainActivity then copies these into AppConfig, saves the login pair in SessionManager and
 * opens MainActivity. Any result for request 100 finishes this screen and kills the process.
 */
package com.aldevio.aishua.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.RegisterActivity;
import com.aldevio.aishua.app.AppManager;
import com.aldevio.aishua.task.LoginTask;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.session.SessionManager;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

public class LoginActivity extends Activity {

	private EditText phoneEdit;
	/**
	 * Static, so it outlives the instance. onDestroy nulls it only while its context is this
	 * activity, so a later LoginActivity's field is not cleared when an older one is destroyed.
	 */
	public static EditText passwordEdit;

	private String loginPhone;
	private String loginPassword;

	private SharedPreferences prefs;

	private final int timeoutMillis = 400000;
	private Handler handler = new LoginTimeoutHandler(this);

	/**
	 * Reads back the values selectPosType has just committed, and relies on prefs having been
	 * assigned there. ISbuue defaults to true when absent.
	 */
	private void enterMainActivity() {
		AppConfig.posType = prefs.getString("posType", null);
		AppConfig.isBluetooth = prefs.getBoolean("ISbuue", true);
		SessionManager.getInstance().saveLoginInfo(loginPhone, loginPassword);
		
		Intent intent = new Intent(this, MainActivity.class);
		startActivityForResult(intent, 100);
	}


	public final void selectPosType(String posType) {
		prefs = getSharedPreferences("aishua",
				Activity.MODE_PRIVATE);
		// A null posType stores "None" and still enters the main screen. Known labels map to a
		// short stored type and a bluetooth flag. Comparison is exact, so any other label, even
		// one differing only in spacing or case, shows the toast and stays here.
		if (posType == null) {
			prefs.edit().putString("posType", "None").commit();
			enterMainActivity();
		} else if (posType.equals("支付通-QPOS") || posType.equals("QPOS3.0")) {
			// Of the two labels in this branch, one sets posVersion "3.0" and the other "2.0";
			// both store the same type with the bluetooth flag on.
			if (posType.equals("QPOS3.0")) {
				AppConfig.posVersion = "3.0";
			} else {
				AppConfig.posVersion = "2.0";
			}
			// Each commit is synchronous, so both values are stored before enterMainActivity reads
			// them back.
			prefs.edit().putBoolean("ISbuue", true).commit();
			prefs.edit().putString("posType", "Qpos").commit();
			enterMainActivity();
		} else if (posType.equals("VPOS")) {
			// This is the only label that stores the bluetooth flag as false.
			prefs.edit().putBoolean("ISbuue", false).commit();
			prefs.edit().putString("posType", "Vpos").commit();
			enterMainActivity();
		} else if (posType.equals("D180蓝牙POS")) {
			prefs.edit().putBoolean("ISbuue", true).commit();
			prefs.edit().putString("posType", "D180").commit();
			enterMainActivity();
		} else if (posType.equals("蓝牙VPOS")) {
			prefs.edit().putBoolean("ISbuue", true).commit();
			prefs.edit().putString("posType", "BlueVpos").commit();
			enterMainActivity();
		} else {
			Toast.makeText(
					LoginActivity.this,
					"抱歉," + AppConfig.boundPosName
							+ "不支持此账户所绑定的设备", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void help(View view) {
		Intent intent = new Intent(LoginActivity.this,
				ChangePwdActivity1.class);
		intent.putExtra("fromChangePwdActivity1", false);
		startActivity(intent);
	}

	// 登录按钮事件响应
	public void login(View view) {
		// 缩放动画
		AnimationSet as = new AnimationSet(true);
		// Scale factors go 1 to 1.3, 1.3 to 0.8, 0.8 to 1.2 and 1.2 to 1 around the view's centre.
		// AnimationSet runs its children together unless start offsets are set, and none are set
		// here.
		ScaleAnimation sa1 = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa1.setDuration(800);

		ScaleAnimation sa2 = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa2.setDuration(400);

		ScaleAnimation sa3 = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa3.setDuration(800);

		ScaleAnimation sa4 = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa4.setDuration(400);

		as.addAnimation(sa1);
		as.addAnimation(sa2);
		as.addAnimation(sa3);
		as.addAnimation(sa4);
		view.startAnimation(as);
		// Fields are validated only when a network is available. Offline, a non-cancelable dialog
		// offers the network settings instead.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (phoneEdit.getText().toString() == null
					|| "".equals(phoneEdit.getText().toString())) {
				Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			else {
				if (!Validator.isDigitsMobile(phoneEdit.getText().toString())) {
					Toast.makeText(LoginActivity.this, "请输入正确的手机号",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The blank check trims the password, yet the untrimmed text is what gets sent and
			// saved.
			if (passwordEdit.getText() == null
					|| passwordEdit.getText().toString().trim().equals("")) {
				Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			loginPhone = phoneEdit.getText().toString();
			loginPassword = passwordEdit.getText().toString();
			LoginTask task = new LoginTask(this, loginPhone, loginPassword);
			task.execute();
		} else {
			android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(
					this);
			alertBuilder.setMessage("请检查网络设置");
			alertBuilder.setCancelable(false);
			alertBuilder.setPositiveButton("确定",
					new OpenNetworkSettingsListener(this));
			alertBuilder.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request 100, whatever the resultCode, ends this activity and then the
		// process, so leaving MainActivity exits the app.
		if (requestCode == 100) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "login"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "phoneno"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "password"));

		// Pre-fills the last saved phone number; the lookup defaults to an empty string when the
		// key is absent.
		String phone = getSharedPreferences("aishua",
				Activity.MODE_PRIVATE).getString("PHONENUMBER", "");
		if (phone != null || phone != "") {
			phoneEdit.setText(phone);
		}

		// Screen size in pixels is stored globally in AppConfig.
		AppConfig.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		AppConfig.screenHeight = this.getResources().getDisplayMetrics().heightPixels;

		AppManager appManager = AppManager.getInstance();
		TextView tv = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "help"));
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 获得TextView的画笔并设置文本下划线

		TextView zc = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "register"));
		zc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 获得TextView的画笔并设置文本下划线
		// Registers this activity with the AppManager singleton.
		appManager.addActivity(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first BACK press kills this app's process; other keys and repeats go to the default
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (passwordEdit != null && passwordEdit.getContext() == this) {
			passwordEdit = null;
		}
		super.onDestroy();
	}

	public void register(View v) {
		Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
		startActivity(intent);
	}
}
