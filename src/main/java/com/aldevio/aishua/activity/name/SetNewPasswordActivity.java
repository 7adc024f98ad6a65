/*
 * Collects and confirms a new password for the phone number passed in the launching intent.
 * onCreate reads that number from the phoneNumber extra and wires the submit button to onClick.
 * onClick validates both fields, then starts ResetPasswordTask with the phone number and the new
 * password. finishWithResult reports RESULT_OK to the caller and closes the screen.
 */
package com.aldevio.aishua.activity.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.auth.task.ResetPasswordTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * Activity for setting new password.
 */
public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText passwordInput, confirmPasswordInput = null;
	private String newPassword, confirmPassword = "";
	private Button submitButton = null;
	/**
	 * Overwritten in onCreate with the phoneNumber extra, which is null if the intent lacks that
	 * key.
	 */
	private String phoneNumber = "";

	public final void finishWithResult() {
		// The result intent only names ForgetPwdActivity and carries no extras, so the RESULT_OK
		// code is the only information returned.
		this.setResult(Activity.RESULT_OK, new Intent(SetNewPasswordActivity.this,
				ForgetPwdActivity.class));
		finish();
	}

	public void back(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {

		// The id is compared with one resolved by name at run time, because ids here come from
		// ResourceUtil and not from R constants.
		if (v.getId() == ResourceUtil.getResourceId(SetNewPasswordActivity.this,
				"id", "submitBtn")) {
			this.newPassword = passwordInput.getText().toString().trim();
			this.confirmPassword = confirmPasswordInput.getText().toString().trim();
			// Reports only the first failure, in this order: an empty field, a length outside 6 to
			// 10 in either field, then a mismatch. Unlike registration, no character check is
			// made.
			if (newPassword.equals("") || confirmPassword.equals("")) {
				Toast.makeText(SetNewPasswordActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			} else if (newPassword.length() < 6 || newPassword.length() > 10
					|| confirmPassword.length() < 6 || confirmPassword.length() > 10) {
				Toast.makeText(SetNewPasswordActivity.this, "密码长度只能为6~10位", Toast.LENGTH_SHORT).show();
			} else if (!(newPassword.equals(confirmPassword))) {
				Toast.makeText(SetNewPasswordActivity.this, "两次输入密码不相同", Toast.LENGTH_SHORT).show();
			} else {
				// The phone number comes from the launching intent, not from anything entered on
				// this screen.
				ResetPasswordTask task = new ResetPasswordTask(this, phoneNumber, newPassword);
				task.execute();
			}

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resourceId = ResourceUtil.getResourceId(this, "layout",
				"set_new_password");
		setContentView(resourceId);
		// 将所有Activity都添加到此系统中
		MyApplication.getInstance().addActivity(this);
		resourceId = ResourceUtil.getResourceId(SetNewPasswordActivity.this,
				"id", "Password");
		passwordInput = (EditText) findViewById(resourceId);
		resourceId = ResourceUtil.getResourceId(SetNewPasswordActivity.this,
				"id", "confirmPassword");
		confirmPasswordInput = (EditText) findViewById(resourceId);
		resourceId = ResourceUtil.getResourceId(SetNewPasswordActivity.this,
				"id", "submitBtn");
		this.submitButton = (Button) findViewById(resourceId);
		this.submitButton.setOnClickListener(this);
		// getExtras returns null for an intent without extras, so this screen has to be started
		// with a phoneNumber extra.
		Bundle params = this.getIntent().getExtras();
		phoneNumber = params.getString("phoneNumber");
	}

}
