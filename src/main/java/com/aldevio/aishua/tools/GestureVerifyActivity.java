/*
 * Unlock screen that checks a drawn pattern against the one MyApplication stores, then starts the
 * main screen. onCreate loads the stored pattern, phone and account, and builds a GesturePanel
 * with a GestureVerifyCallback. selectDevice sets the POS type and Bluetooth flag from a device
 * name, then calls enterMain. enterMain opens MainActivity for request 100, and when that returns
 * the whole process ends. The "from" extra decides whether the title bar or the other-account link
 * shows, and whether back kills the process.
 */
package com.aldevio.aishua.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.MainActivity;
import com.aldevio.aishua.activity.name.LoginActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 手势密码登陆页面
 */
public class GestureVerifyActivity extends Activity implements View.OnClickListener {

	private RelativeLayout bgLayout = null;

	private TextView titleText = null;

	private ImageView userLogo = null;

	private TextView phoneNumberText = null;

	// 手势密码提示
	TextView tipText = null;

	private FrameLayout gestureContainer = null;

	// 封装了手势处理及绘图
	GesturePanel gestureView = null;

	// "用其他账户登录"文本按钮
	private TextView otherAccountText = null;

	// 手势密码
	private String pattern = "";

	private long startTime = 0;

	// 已尝试次数
	int retryCount = 0;

	private String savedGesture = "";

	private boolean isSettingMode = false;

	// 来自哪个页面
	String fromSource = "";

	private RelativeLayout titleLayout;

	String phone;

	String account;

	@Override
	public void onClick(View v) {
			// The only view given this listener is the other-account link. So any click opens the
			// password login screen and closes this one.
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "activity_gesture_verify"));
		bgLayout = (RelativeLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "bg_layout"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 允许回收位图内存
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 获取资源图片
		InputStream is = this.getResources().openRawResource(ResourceUtil.getResourceId(this, "drawable", "point_bg"));
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapDrawable bd = new BitmapDrawable(this.getResources(), bitmap);
		bgLayout.setBackgroundDrawable(bd);
		MyApplication.getInstance().addActivity(this);

		savedGesture = MyApplication.getLockPwd();
		phone = MyApplication.getPhone();
		account = MyApplication.getPassWord();
		// getExtras() must be non-null. A missing "from" key gives null, which makes the equals
		// check below throw.
		fromSource = this.getIntent().getExtras().getString("from");
		isSettingMode = MyApplication.isGestureTrailOn();
		titleLayout = (RelativeLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "titleLayout"));
		// 标题
		titleText = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_title")));
		// 用户头像
		userLogo = ((ImageView) this.findViewById(ResourceUtil.getResourceId(this, "id", "user_logo")));
		// 当前用户
		phoneNumberText = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_phone_number")));
		phoneNumberText.setText(phone);
		// 手势提示
		tipText = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_tip")));
		gestureContainer = ((FrameLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "gesture_container")));
		// 其他账号登录
		otherAccountText = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_other_account")));

		// 从哪个页面发起
		if (fromSource.equals("change")) {
			// "change" shows the title bar and hides the other-account link. Any other source does
			// the reverse, using INVISIBLE so the title bar still takes its space.
			otherAccountText.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			otherAccountText.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.INVISIBLE);
		}
		// The panel is given the stored pattern, and drawings are handed to GestureVerifyCallback.
		gestureView = new GesturePanel(this, true, savedGesture, new GestureVerifyCallback(this));
		gestureView.setParentView(gestureContainer);
		otherAccountText.setOnClickListener(this);
	}

	// 保存会话并进入主页面
	private void enterMain() {
		// Copies the saved POS type and Bluetooth flag into the current-session fields, and opens
		// the session with phone and account. It then starts MainActivity with request code 100.
		MyApplication.currentPosType = MyApplication.getPosType();
		MyApplication.isBluetooth = MyApplication.isBlue();
		AppSession.getInstance().setSession(phone, account);
		Intent intent = new Intent(this, MainActivity.class);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// 主页面返回后结束进程
			this.finish();
			Process.killProcess(Process.myPid());
			System.exit(0);
			break;
		}
	}

	// 选择设备，完成后开始进入
	public final void selectDevice(String item) {
		// Example: "QPOS3.0" sets posVersion "3.0", Bluetooth on and type Qpos, while the other
		// QPOS name gets "2.0". null stores type None and still enters. An unrecognised name only
		// shows a toast, so the user stays here.
		MyApplication.setPhone(phone);
		if (item == null) {
			MyApplication.setPosType("None");
			enterMain();
		} else if (item.equals("支付通-QPOS") || item.equals("QPOS3.0")) {
			String version = "2.0";
			if (item.equals("QPOS3.0"))
				version = "3.0";
			else
				version = "2.0";
			MyApplication.posVersion = version;
			MyApplication.setBlue(true);
			MyApplication.setPosType("Qpos");
			enterMain();
		} else if (item.equals("VPOS")) {
			MyApplication.setBlue(false);
			MyApplication.setPosType("VPOS");
			enterMain();
		} else if (item.equals("D180蓝牙POS")) {
			MyApplication.setBlue(true);
			MyApplication.setPosType("D180");
			enterMain();
		} else if (item.equals("蓝牙VPOS")) {
			MyApplication.setBlue(true);
			MyApplication.setPosType("BlueVpos");
			enterMain();
		} else if (item.equals("蓝牙MPOS")) {
			MyApplication.setBlue(true);
			MyApplication.setPosType("BlueMpos");
			enterMain();
		} else {
			Toast.makeText(this, "抱歉," + MyApplication.appName + "不支持此账户所绑定的设备", Toast.LENGTH_SHORT).show();
		}
	}

	public void back(View view) {
		// Closes only this screen, unlike the back key when opened from login.
		finish();
	}

	/**
	 * From login, the first back press kills the process outright. For other sources the default
	 * back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键取消登录，直接结束
		if (fromSource.equals("login") && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Process.killProcess(Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
}
