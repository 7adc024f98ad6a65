package com.aldevio.aishua.tools;

import android.content.Intent;
import android.graphics.Color;

import com.aldevio.aishua.auth.task.LoginTask;

/**
 * Unlocking: a matching pattern logs in with the saved phone and password (from the start) or
 * opens the editor for a new pattern (from the gesture settings); a wrong one is counted.
 */
final class GestureVerifyCallback implements GestureCallback {
	final GestureVerifyActivity activity;

	GestureVerifyCallback(GestureVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureInput(String pattern) {
	}

	@Override
	public void onVerified() {
		if (activity.fromSource.equals("login")) {
			new LoginTask(activity, activity.phone, activity.account, "gesture").execute();
		} else if (activity.fromSource.equals("change")) {
			Intent intent = new Intent(activity, GestureEditActivity.class);
			intent.putExtra("from", "change");
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onVerifyFailed() {
		activity.retryCount++;
		activity.tipText.setTextColor(Color.RED);
		activity.tipText.setText("手势密码错误，已错误" + activity.retryCount + "次");
	}
}
