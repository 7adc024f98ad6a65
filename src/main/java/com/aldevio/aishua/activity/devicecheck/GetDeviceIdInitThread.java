package com.aldevio.aishua.activity.devicecheck;

import com.aldevio.aishua.MyApplication;

final class GetDeviceIdInitThread extends Thread {

	final GetDeviceIdActivity activity;

	GetDeviceIdInitThread(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	/**
	 * Creates a com.a.c.a.l that is never kept, then calls commandSender.c() off the caller's
	 * thread.
	 */
	public void run() {
		super.run();
		new com.a.c.a.l();
		MyApplication.commandSender.c();
	}
}
