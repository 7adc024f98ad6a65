/*
 * Delayed task used when version checking is off; it sends message 1 to WelcomeActivity's handler,
 * which calls loadUserInfo.
 */
package com.aldevio.aishua.activity.name;

final class WelcomeFallbackRunnable implements Runnable {
	final WelcomeActivity welcomeActivity;

	 WelcomeFallbackRunnable(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;

	}

	@Override
	public final void run() {
		welcomeActivity.handler.sendEmptyMessage(1);
	}
}
