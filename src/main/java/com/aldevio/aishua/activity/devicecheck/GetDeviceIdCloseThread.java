/*
 * Closes the shared MyApplication.reader on a separate thread once start() is called, off the
 * caller's thread.
 */
package com.aldevio.aishua.activity.devicecheck;

import com.aldevio.aishua.MyApplication;

final class GetDeviceIdCloseThread extends Thread {

	final GetDeviceIdActivity activity;

	GetDeviceIdCloseThread(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		MyApplication.reader.close();
	}
}
