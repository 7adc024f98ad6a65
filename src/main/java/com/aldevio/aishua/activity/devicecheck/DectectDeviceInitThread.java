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
	 * Creates a com.a.c.a.l that is never kept, then calls commandSender.c(). Both run off the
	 * caller's thread.
	 */
	public void run() {
		super.run();
		new com.a.c.a.l();
		MyApplication.commandSender.c();
	}
}
