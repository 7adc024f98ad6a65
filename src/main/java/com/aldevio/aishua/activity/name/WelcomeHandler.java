/*
 * Main-thread handler for WelcomeActivity that calls loadUserInfo on every message and ignores its
 * what code, so both delayed runnables lead to the same step.
 */
package com.aldevio.aishua.activity.name;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
	final WelcomeActivity welcomeActivity;

	 WelcomeHandler(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		welcomeActivity.loadUserInfo();
	}
		

}
