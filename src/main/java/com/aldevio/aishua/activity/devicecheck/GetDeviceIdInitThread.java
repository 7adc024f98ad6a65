/*
 * Wraps a close of the application-wide MyApplication.commandSender in a Thread, so callers can
 * run it with start() instead of inline.
 */
package com.aldevio.aishua.activity.devicecheck;

import com.aldevio.aishua.MyApplication;

final class GetDeviceIdInitThread extends Thread {

	final GetDeviceIdActivity activity;

	GetDeviceIdInitThread(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	/**
	 * Calls commandSender.close() off the caller's thread.
	 */
	public void run() {
		super.run();
		MyApplication.commandSender.close();
	}
}
