package com.aldevio.aishua.activity.devicecheck;

import com.aldevio.aishua.MyApplication;

final class GetDeviceIdConnectThread extends Thread {

	final GetDeviceIdActivity activity;

	GetDeviceIdConnectThread(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The return value of connect(deviceAddress) is not checked, and no task is started here.
		MyApplication.reader.connect(MyApplication.deviceAddress);
	}
}
