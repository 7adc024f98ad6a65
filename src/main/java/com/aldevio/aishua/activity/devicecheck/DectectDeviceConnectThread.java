package com.aldevio.aishua.activity.devicecheck;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.task.TaskFactory;

/**
 * 连接设备，连接成功后执行相应的方法
 */
final class DectectDeviceConnectThread extends Thread {

	final DectectDeviceActivity activity;

	DectectDeviceConnectThread(DectectDeviceActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// The device task starts only when connect(deviceAddress) returns 0. Any other result leaves
		// updateRequired and currentTask unchanged.
		if (0 == MyApplication.reader
				.connect(MyApplication.deviceAddress)) {
			MyApplication.updateRequired = false;
			// The task is started from this worker thread, and the returned instance is kept in
			// currentTask.
			activity.currentTask = (BaseAsyncTask) TaskFactory
					.createDeviceTask(activity, activity.handler,
							activity.amount, MyApplication.posDevice)
					.execute();
		}
	}

}
