/*
 * Wraps a close of the application-wide MyApplication.commandSender in a Thread, so a caller can
 * run it with start() instead of inline.
 */
package com.aldevio.aishua.activity.devicecheck;

import com.aldevio.aishua.MyApplication;

/**
 * 初始化线程
 */
final class DectectDeviceInitThread extends Thread {

	final DectectDeviceActivity activity;

	DectectDeviceInitThread(DectectDeviceActivity activity) {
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
