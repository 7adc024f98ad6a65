/*
 * Balance query screen. Tapping the button records this screen as the caller in AppConfig and
 * opens the device-detection activity with amount "0" under request code 100. That result either
 * shows the returned balance with two decimal places or, on result code 101, clears the display
 * and shows the returned message in a dialog the user must confirm.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.ResourceUtil;

public class AccountBlanaceActivity extends Activity implements View.OnClickListener {
	private Button aquireButton;
	private TextView accountView;

	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == RESULT_OK) {
			// The extra holds digits whose last two become the decimals, and padding to three
			// digits keeps a whole-number part: "5" becomes "005" and shows 0.05, while "1234"
			// shows 12.34.
			String account = data.getStringExtra("blanace");
			while (account.length() < 3) {
				account = "0" + account;
			}
			int length = account.length();
			if (length != 1) {
				String yuan = account.substring(0, length - 2);
				String jiao = account.substring(length - 2);
				accountView.setText("￥" + yuan + "." + jiao + "元");
			} else {
				accountView.setText("￥" + account + "元");
			}
		} else if (requestCode == 100 && resultCode == 101) {
			accountView.setText("");
			String errorMsg = data.getStringExtra("result");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(errorMsg);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogOkListener(this));
			builder.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click on the registered button starts the query; the view argument is not checked.
		AppConfig.callerName = "AccountBlanaceActivity";
		Intent intent = new Intent(this, DectectDeviceActivity.class);
		intent.putExtra("amount", "0");
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "account_blanace"));
		accountView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "account"));
		accountView.setEnabled(false);
		aquireButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "aquireBtn"));
		aquireButton.setOnClickListener(this);
	}
}
