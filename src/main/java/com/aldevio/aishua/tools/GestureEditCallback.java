package com.aldevio.aishua.tools;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;

/**
 * Setting a pattern: the first valid pattern (at least 4 points) is remembered and shown in the
 * indicator; the same pattern drawn a second time is saved as the gesture password.
 */
final class GestureEditCallback implements GestureCallback {
	final GestureEditActivity activity;

	GestureEditCallback(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureInput(String pattern) {
		if (!GestureEditActivity.isPatternValid(pattern)) {
			activity.tipText.setTextColor(Color.RED);
			activity.tipText.setText("最少连接4个点，请重新输入");
		} else if (activity.isFirstInput) {
			activity.lastPassword = pattern;
			activity.updateGesture(pattern);
			GestureEditActivity.setNotFirstInput(activity);
			activity.resetText.setClickable(true);
			activity.tipText.setTextColor(Color.DKGRAY);
			activity.tipText.setText("请再次绘制解锁图案");
		} else if (pattern.equals(activity.lastPassword)) {
			MyApplication.setLockPwd(pattern);
			Toast.makeText(activity, "手势密码设置成功", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.tipText.setTextColor(Color.RED);
			activity.tipText.setText("与上一次绘制不一致，请重新绘制");
		}
	}

	@Override
	public void onVerified() {
	}

	@Override
	public void onVerifyFailed() {
	}
}
