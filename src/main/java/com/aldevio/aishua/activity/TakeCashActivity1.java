/*
 * First withdrawal step. onCreate binds the views and starts LoadAccountTask, and showAccountInfo
 * displays the account with its number masked. nextStep checks the typed amount and opens
 * TakeCashActivity2 as an ordinary withdrawal. Result code 1 from that screen closes this one too.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.task.LoadAccountTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 提现界面１：输入提现金额
 */
public class TakeCashActivity1 extends Activity {

	private TextView accountNameView, accountNoView, cashNumberView;

	/**
	 * The first four and last four characters of the account number are kept and the rest are
	 * starred, so "1234567890123456" becomes "1234********3456". Exactly eight characters gives no
	 * stars, and fewer than eight throws, through a negative array size or a substring past the
	 * end.
	 */
	public final void showAccountInfo(String accountName, String accountNo) {
		accountNameView.setText(accountName);
		int len = accountNo.length();
		String startStr = accountNo.substring(0, 4);
		String endStr = accountNo.substring(len - 4, len);
		char[] cs = new char[len - 8];
		for (int i = 0; i < len - 8; i++) {
			cs[i] = '*';
		}
		String middleStr = new String(cs);
		accountNo = startStr + middleStr + endStr;
		accountNoView.setText(accountNo);
	}

	public void back(View v) {
		finish();
	}

	public void nextStep(View v) {
		String cashAmount = cashNumberView.getText().toString();
		// Only empty text and the literal "0" are rejected; any other text, such as "0.00", is
		// passed on unchecked.
		if (cashAmount == null || cashAmount.equals("0") || cashAmount.equals("")) {
			Toast.makeText(TakeCashActivity1.this, "请输入提现金额", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(TakeCashActivity1.this, TakeCashActivity2.class);
			Bundle bundle = new Bundle();
			// Tag "2" makes TakeCashActivity2 show the ordinary-withdrawal title and limits.
			bundle.putString("tag", "2");
			bundle.putString("cashSum", cashAmount);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 closes this screen, whatever the request code; any other result
		// leaves it open.
		if (resultCode == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "takecash1"));
		accountNameView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"accountName"));
		accountNoView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "accountNo"));
		cashNumberView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"cashNumber"));
		new LoadAccountTask(this).execute();
	}

}
