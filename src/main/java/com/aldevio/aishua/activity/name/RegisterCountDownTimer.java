/*
 * Runs the 60-second countdown with one-second ticks for RegisterActivity's verification-code
 * button. Each tick locks the button, with a cancel-style background and a seconds-left label, and
 * the finish restores the idle label, background and clickability.
 */
package com.aldevio.aishua.activity.name;

import android.os.CountDownTimer;

import com.aldevio.aishua.util.ResourceUtil;

final class RegisterCountDownTimer extends CountDownTimer {
	final RegisterActivity registerActivity;

	public RegisterCountDownTimer(RegisterActivity registerActivity) {
		super(60000L, 1000L);
		this.registerActivity = registerActivity;

	}

	@Override
	public final void onFinish() {
		registerActivity.verCodeButton.setText("获取验证码");
		registerActivity.verCodeButton.setBackgroundResource(ResourceUtil.getResourceId(
				registerActivity, "drawable", "swipe_btn_bg"));
		registerActivity.verCodeButton.setClickable(true);

	}

	@Override
	public final void onTick(long millisUntilFinished) {
		registerActivity.verCodeButton.setClickable(false);
		registerActivity.verCodeButton.setBackgroundResource(ResourceUtil.getResourceId(
				registerActivity, "drawable", "btn_sign_cancel"));
		// Integer division drops the remainder, so 42800 ms left shows 42.
		String text = millisUntilFinished / 1000L + "秒后重新获取";
		registerActivity.verCodeButton.setText(text);
	}
	
}
