/*
 * Withdrawal confirmation. It reads the "tag" and "cashSum" extras, shows the amount with a ￥
 * prefix, and picks the title and limit text by tag. submit recovers the amount from the displayed
 * text and compares the typed password with the session password. Only on a match does it start
 * WithdrawTask.
 */
package com.aldevio.aishua.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.session.SessionManager;
import com.aldevio.aishua.task.WithdrawTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 提现界面
 */

@SuppressLint("NewApi")
public class TakeCashActivity2 extends Activity {

	private TextView passwordView, cashSumView, titleView, infoView;
	private String inputPassword, cashAmount, tagType;

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "taskcash2"));
		passwordView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "password"));
		titleView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "title"));
		cashSumView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cashSumTxt"));
		infoView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "infoTxt"));
		Bundle bundle = getIntent().getExtras();
		tagType = bundle.getString("tag");
	    // submit strips exactly one leading character to recover the amount, so this prefix must
	    // stay a single character.
	    cashSumView.setText("￥"+ bundle.getString("cashSum"));
		// The "tag" extra must be present; any value other than "1" or "2" leaves the layout's own
		// title and info text.
		if (tagType.equals("1")) {//快速提现
			titleView.setText("快速提现");
			infoView.setText("单日最低不得低于100元");
		} else if (tagType.equals("2")) {//普通提现
			titleView.setText("普通提现");
			infoView.setText("单日最低不得低于100元,最高不得高于100000元");
		}
	}

	/**
	 * 提交提现申请
	 */
	public void submit(View v) {
		inputPassword = passwordView.getText().toString();
		// Drops the one-character ￥ prefix, so "￥250" yields "250".
		cashAmount = cashSumView.getText().toString()
				.substring(1, cashSumView.getText().toString().length());
		if (inputPassword.equals("") || inputPassword == null) {
			Toast.makeText(TakeCashActivity2.this, "请输入密码", Toast.LENGTH_LONG).show();
		} else {
			// The password is checked locally against the session first; on a mismatch no request
			// is sent and the screen stays open.
			if (!inputPassword.equals(SessionManager.getInstance().getPassword())) {
				Toast.makeText(TakeCashActivity2.this, "密码输入错误", Toast.LENGTH_LONG).show();
			} else {
				// The amount, the tag and the typed password all go to the withdrawal task.
				new WithdrawTask(this, cashAmount, tagType, inputPassword).execute();
			}
		}
	}
}
