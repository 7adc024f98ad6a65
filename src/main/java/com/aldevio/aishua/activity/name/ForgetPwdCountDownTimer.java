/*
 * Drives ForgetPwdActivity's verification-code button through a 60-second countdown with
 * one-second ticks. Each tick disables the button and shows the seconds left, and the finish
 * restores its label and makes it clickable again.
 */
package com.aldevio.aishua.activity.name;

import android.os.CountDownTimer;

final class ForgetPwdCountDownTimer extends CountDownTimer {
    final ForgetPwdActivity forgetPwdActivity;


    public ForgetPwdCountDownTimer(ForgetPwdActivity forgetPwdActivity) {
        super(60000L, 1000L);
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public final void onFinish() {
        forgetPwdActivity.verCodeButton.setText("获取验证码");
        forgetPwdActivity.verCodeButton.setClickable(true);

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        forgetPwdActivity.verCodeButton.setClickable(false);
        // Integer division drops the remainder, so 42800 ms left shows 42.
        String text = millisUntilFinished / 1000L + "秒后重新获取";
        forgetPwdActivity.verCodeButton.setText(text);
    }
}
