/*
 * Serves as an account home screen whose public one-argument View methods act as layout click
 * handlers, most of them only opening another screen. Account data is reloaded by LoadAccountTask2
 * on every resume and on refresh, and each task is given this activity. The super-auth handler
 * reads statuses kept in AppConfig. A RESULT_OK from the settings screen closes this screen and
 * reopens login.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.activity.account.LoginActivity;
import com.aldevio.aishua.activity.tools.FaqActivity;
import com.aldevio.aishua.activity.tools.MoreSettingActivity;
import com.aldevio.aishua.task.LoadAccountTask2;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.ResourceUtil;

public class VendorActivity extends Activity {
	/**
	 * Public and bound in onCreate, so null until onCreate has run.
	 */
	public TextView authStatusText;
	public TextView userStatusText;
	public TextView supAuthText;
	public TextView supAuthStatusText;
	private RelativeLayout depositLayout;

	
	public void adjust_limit(View view){
		Intent intent = new Intent(this, LimitingActivity.class);
		startActivity(intent);
	}
	
	public void autoInfo(View view) {
		Intent intent = new Intent(this, AuthInfoActivity1.class);
		startActivity(intent);
	}

	public void bulletin(View view) {
		Intent intent = new Intent(this, BulletinActivity.class);
		startActivity(intent);
	}

	public void deposite(View view) {
		Intent intent = new Intent(this, CollectDepositeActivity.class);
		startActivity(intent);
	}


	public void faq(View view) {
		Intent intent = new Intent(this, FaqActivity.class);
		Bundle bundle = new Bundle();
		// Passes a fixed code to the FAQ screen under the "Trancode" extra key.
		bundle.putString("Trancode", "200132");
		intent.putExtras(bundle);
		startActivity(intent);
	}


	public void more_setting(View view) {
		Intent intent = new Intent(this, MoreSettingActivity.class);
		// Request code 100 is matched in onActivityResult, where only RESULT_OK sends the user
		// back to login.
		startActivityForResult(intent, 100);
	}

	public void myCount(View view) {
		Intent intent = new Intent(this, MyAccountActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();

			// finish() only marks this activity to close after the callback returns, so
			// LoginActivity still starts below and the vendor screen is not left on the back
			// stack.
			finish();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are resolved by name through ResourceUtil, so renaming a resource in
		// XML needs the matching string changed here.
		setContentView(ResourceUtil.getResourceId(this, "layout", "vendor"));
		authStatusText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "authTxt"));
		userStatusText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "userStatusTxt"));
		depositLayout = (RelativeLayout)findViewById(ResourceUtil.getResourceId(this, "id", "depositLayout"));
		supAuthText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "supAuthTxt"));
		supAuthStatusText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "supAuthStatusTxt"));
		
		// The isDeposit string must equal "true" exactly; any other value, "True" included, hides
		// the deposit row with GONE so it takes no space.
		if (getString(ResourceUtil.getResourceId(getApplication(), "string", "isDeposit")).equals("true")) {
			depositLayout.setVisibility(View.VISIBLE);
		} else {
			depositLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first BACK event (repeat count 0) opens the exit dialog, and returning true
		// consumes it so the default back handling does not close the screen; repeats and other
		// keys fall through.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			new AlertDialog.Builder(VendorActivity.this)
					.setMessage("确认退出程序么？")
					.setPositiveButton("确定",
							new ExitConfirmListener(
									VendorActivity.this))
					.setNegativeButton("取消",
							new ExitCancelListener(
									VendorActivity.this)).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads account data each time the screen comes to the front, including after returning
		// from any screen opened here.
		LoadAccountTask2 task = new LoadAccountTask2(VendorActivity.this,
				"vendorActivity");
		task.execute();
	}

	public void refresh(View v) {
		LoadAccountTask2 task = new LoadAccountTask2(VendorActivity.this,
				"vendorActivity");
		task.execute();
	}
	
	public void superAuth(View view) {
		
		// Super auth needs realNameStatus to be exactly "0"; any other value shows a toast asking
		// for real-name verification first and stops. realNameStatus must be non-null, since
		// equals is called on it.
		if (!AppConfig.realNameStatus.equals("0")) {
			Toast.makeText(
					VendorActivity.this,
					"请先进行实名认证",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if (AppConfig.supAuthStatus != null && !AppConfig.supAuthStatus.equals("")) {
			// Only statuses "1" and "3" open SuperAuthActivity1, with request code 101; a null or
			// empty status does nothing.
			if (AppConfig.supAuthStatus.equals("1") || AppConfig.supAuthStatus.equals("3")) {
				Intent intent = new Intent(VendorActivity.this, SuperAuthActivity1.class);
				startActivityForResult(intent, 101);
			} else if (AppConfig.supAuthStatus.equals("2")) {
			} else if (AppConfig.supAuthStatus.equals("0")) {
			}
		}

	}
}
