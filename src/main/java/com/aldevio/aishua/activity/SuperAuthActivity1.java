/*
 * First step of the credit-card verification flow. The user must tick the agreement checkbox
 * before nextPage opens SuperAuthActivity2 with request code 100. The second step's result then
 * decides whether this screen closes, and which result it passes on to its own caller.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 信用卡超级认证界面１
 */
public class SuperAuthActivity1 extends Activity {

	private CheckBox agreeCheckBox;
	private TextView agreementText;

	public void back(View v) {
		finish();
	}

	/**
	 * 下一步按钮的点击事件
	 */
	public void nextPage(View v) {
		// The shared card image URL is cleared on every press, even when the box is unticked, so
		// SuperAuthActivity2.swipeCard demands a fresh upload.
		AppConfig.cardImageUrl = "";
		// An unticked box makes the button do nothing, with no message shown.
		if (agreeCheckBox.isChecked()) {
			Intent intent = new Intent();
			intent.setClass(SuperAuthActivity1.this, SuperAuthActivity2.class);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from step two is passed upward. RESULT_CANCELED, such as from its back button,
		// keeps this screen open. Any other code, such as the 102 that step two sends when the
		// result screen is not confirmed, also lands in the final branch and closes this screen as
		// canceled.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, VendorActivity.class);
			setResult(RESULT_OK, intent);
			finish();
		} else if (requestCode == 100 && resultCode == RESULT_CANCELED) {
			return;
		} else {
			Intent intent = new Intent(this, VendorActivity.class);
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "layout_supauth_activity1"));
		agreeCheckBox = (CheckBox) findViewById(ResourceUtil.getResourceId(this, "id",
				"agreeCheckeBox"));
		agreementText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "textView"));
		// The movement method lets the long agreement text scroll inside its TextView.
		agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

}
