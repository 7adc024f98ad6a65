/*
 * Collects an old password and two copies of a new one, then hands them with a phone number to
 * ChangePasswordTask. When the intent flag fromChangePwdActivity1 is true, the old-password field
 * and its label are hidden and the phone number comes from the PHONENUMBER extra. Otherwise the
 * number comes from SessionManager. submit checks its fields in order and stops with a toast at
 * the first failure.
 */
package com.aldevio.aishua.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.task.ChangePasswordTask;
import com.aldevio.aishua.session.SessionManager;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 修改密码页面
 */
public class ChangePwdActivity2 extends Activity {

	// 手机号码
	private String phoneNumber;

	// 是否来自ChangePwdActivity1
	private boolean fromActivity1;

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "changepwd2"));
		fromActivity1 = getIntent().getBooleanExtra("fromChangePwdActivity1",
				false);
		// A PASSWORD extra, if present, pre-fills the old-password field; without one the field
		// stays empty.
		String psd = getIntent().getStringExtra("PASSWORD");
		((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "oldpwd"))).setText(psd);
		
		if (fromActivity1) {
			((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "oldpwd"))).setVisibility(View.GONE);
			((TextView) findViewById(ResourceUtil.getResourceId(this, "id", "pwdTv"))).setVisibility(View.GONE);
			((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "oldpwd"))).setEnabled(false);
			phoneNumber = getIntent().getStringExtra("PHONENUMBER");
		} else {
			phoneNumber = SessionManager.getInstance().getPhoneNumber();
		}

	}

	public void submit(View view) {
		EditText oldPwdEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "oldpwd"));

		// The old-password check is skipped when arriving from the first screen, since the field
		// is hidden. Its text, which is the pre-filled extra or empty, is still sent to the task.
		if (!fromActivity1&&(oldPwdEdit.getText() == null || "".equals(oldPwdEdit
				.getText().toString().trim()))) {
			Toast.makeText(ChangePwdActivity2.this, "请输入旧密码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		EditText newPwdEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "newpwd"));
		if (newPwdEdit.getText() == null
				|| "".equals(newPwdEdit.getText().toString().trim())) {
			Toast.makeText(ChangePwdActivity2.this, "请输入新密码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		EditText newPwdSecondEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "newpwd2"));

		// Lengths are taken after trim, so "  abcdef  " counts as 6 and passes. Each copy must be
		// 6 to 10 characters.
		int firstLength = newPwdEdit.getText().toString().trim().length();
		int secondLength = newPwdSecondEdit.getText().toString().trim()
				.length();

		if (firstLength < 6 || firstLength > 10 || secondLength < 6
				|| secondLength > 10) {
			Toast.makeText(ChangePwdActivity2.this, "密码必须为6~10位",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Equality uses the untrimmed text, so "abcdef" and "abcdef " fail here even though both
		// passed the length check. The untrimmed new password is what the task receives.
		if (!newPwdEdit.getText().toString()
				.equals(newPwdSecondEdit.getText().toString())) {
			Toast.makeText(ChangePwdActivity2.this, "两次输入密码不一致",
					Toast.LENGTH_SHORT).show();
		} else {

			ChangePasswordTask task = new ChangePasswordTask(
					ChangePwdActivity2.this,
					oldPwdEdit.getText().toString(),
					newPwdEdit.getText().toString(), phoneNumber);
			task.execute();
		}
	}

}
