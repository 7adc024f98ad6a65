/*
 * Turns each message's what value into the banner page to show, running on the looper of the
 * thread that built it.
 */
package com.aldevio.aishua.activity;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {
	final HomePageActivity activity;

	AdHandler(HomePageActivity paramHomeActivity) {
		this.activity = paramHomeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.adPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
