/*
 * Drives the first step of the forgotten-password flow, where the user enters a phone number,
 * requests a code and submits it. getVerCode validates the number, starts the resend timer, shows
 * the progress dialog and runs GetVerCodeTask in "forget" mode. nextStep runs RegisterTask in the
 * same mode. openSetNewPassword passes the phone number to the next screen, and a RESULT_OK from
 * there closes this one too.
 */
package com.aldevio.aishua.activity.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.activity.SetNewPasswordActivity;
import com.aldevio.aishua.task.RegisterTask;
import com.aldevio.aishua.task.GetVerCodeTask;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

/**
 * 忘记密码页面
 */
public class ChangePwdActivity1 extends Activity {

	/**
	 * Overwritten from the input on every getVerCode and nextStep and read by openSetNewPassword,
	 * so it holds the last number submitted.
	 */
	private String phoneNumber;

	private String verCode;
	public ProgressDialog progressDialog;

	private EditText phoneEdit;
	private EditText verCodeEdit;
	Button verCodeButton;

	private ResendCodeTimer countDownTimer;

	public void back(View view) {
		finish();
	}

	/**
	 * Does nothing while the timer is null. Otherwise it cancels the running countdown and puts a
	 * fresh ResendCodeTimer in place, so the next getVerCode starts a full count. It then restores
	 * the button label and makes the button clickable again.
	 */
	public final void resetVerCodeButton() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
			countDownTimer = new ResendCodeTimer(this);
			verCodeButton.setText("获取验证码");
			verCodeButton.setClickable(true);
		}
	}

	/**
	 * 根据手机号码获取验证码
	 * 
	 * @param view
	 */
	public void getVerCode(View view) {
		phoneNumber = phoneEdit.getText().toString();
		// 手机号为空判断
		if (phoneNumber.equals("")) {
			Toast.makeText(ChangePwdActivity1.this, "请输入手机号", Toast.LENGTH_LONG)
					.show();
		}
		// 验证手机号是否正确
		else if (!Validator.isDigitsMobile(phoneNumber)) {
			Toast.makeText(ChangePwdActivity1.this, "请输入正确的手机号", Toast.LENGTH_LONG)
					.show();
		} else {
			// countDownTimer is non-null here, because onCreate creates it and resetVerCodeButton
			// only swaps in a new one.
			countDownTimer.start();
			progressDialog.show();
			// 请求验证码
			GetVerCodeTask verCodeTask = new GetVerCodeTask(
					ChangePwdActivity1.this, phoneNumber, "forget");
			verCodeTask.execute();
		}

	}

	public void nextStep(View view) {
		verCode = verCodeEdit.getText().toString();
		phoneNumber = phoneEdit.getText().toString();
		// Both fields must be non-empty. Unlike getVerCode, there is no format check on the phone
		// number here.
		if (verCode.equals("") || phoneNumber.equals("")) {
			Toast.makeText(ChangePwdActivity1.this, "请将信息填写完整",
					Toast.LENGTH_LONG).show();
		} else {
			RegisterTask registerTask = new RegisterTask(
					ChangePwdActivity1.this, verCode, phoneNumber, "forget");
			registerTask.execute();
		}
	}
	public final void openSetNewPassword(){
		Intent intent = new Intent();
		intent.setClass(this, SetNewPasswordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNumber);
		intent.putExtras(bundle);
		// Request code 100 is matched in onActivityResult, where RESULT_OK finishes this screen as
		// well.
		startActivityForResult(intent,100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==100&&resultCode==RESULT_OK){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "changepwd1"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "phone"));
		verCodeEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "code"));
		verCodeButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "getVercodeBtn"));
		countDownTimer = new ResendCodeTimer(this);
		// 创建进度对话框
		progressDialog = new ProgressDialog(this);

		progressDialog.setMessage("请稍候...");
		// Non-cancelable, so the dialog stays until code holding the public progressDialog
		// dismisses it.
		progressDialog.setCancelable(false);

		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// alpha 0.5 makes the dialog window half transparent, while dimAmount 1.0 fully dims what
		// lies behind it.
		lp.alpha = 0.5f;
		lp.dimAmount = 1.0f;
		window.setAttributes(lp);
	}

}
