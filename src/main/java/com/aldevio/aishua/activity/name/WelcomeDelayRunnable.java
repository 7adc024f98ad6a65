/*
 * Delayed task used when there is no network; it sends message 1 to WelcomeActivity's handler,
 * which calls loadUserInfo.
 */
package com.aldevio.aishua.activity.name;

final class WelcomeDelayRunnable implements Runnable {
	final WelcomeActivity welcomeActivity;


	WelcomeDelayRunnable(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public final void run() {
		welcomeActivity.handler.sendEmptyMessage(1);
	}
}
