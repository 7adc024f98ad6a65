/*
 * Collects a feedback comment and a phone number, checks them on submit, and hands both to an
 * asynchronous task.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.task.SubmitFeedbackTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 意见反馈
 *
 */
public class SubmitFeedbackActivity extends Activity {

	/** 输入的意见信息 */
	public EditText commentInput;
	/** 手机号码 */
	public EditText phoneInput;

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "submit_feedback"));

		// 获取编辑框
		commentInput = (EditText) findViewById(ResourceUtil.getResId(this, "id", "comment"));
		phoneInput = (EditText) findViewById(ResourceUtil.getResId(this, "id", "phone"));
	}

	/**
	 * 提交 交易
	 * 
	 * @param v
	 */
	public void submit(View v) {
		// A blank or whitespace-only comment stops the submit with a toast, and the phone is
		// checked only after this check passes.
		if (commentInput.getText() == null
				|| "".equals(commentInput.getText().toString().trim())) {
			Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
			return;
		}

		if (phoneInput.getText() == null
				|| "".equals(phoneInput.getText().toString().trim())) {
			Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
			return;

		} else {
			String phoneNumber = phoneInput.getText().toString();
			// Only the prefix and the length are checked, and on the untrimmed text. "1380000000"
			// fails on length, while "1abcdefghij" passes because the characters are not checked
			// to be digits.
			if (!phoneNumber.startsWith("1") || phoneNumber.length() != 11) {
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// 执行提交任务
		new SubmitFeedbackTask(this, phoneInput.getText().toString(), commentInput.getText().toString()).execute();
	}
}
