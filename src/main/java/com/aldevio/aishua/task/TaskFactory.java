/*
 * Creates the task a screen should run: a device sign-in task, with or without a QposSdk, or a
 * card-swipe task chosen by the reader type stored in MyApplication.currentPosType.
 */
package com.aldevio.aishua.task;

import android.app.Activity;
import android.os.Handler;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.device.task.DeviceSigninTask;
import com.aldevio.aishua.swipe.CardSwipeTask;
import com.aldevio.aishua.swipe.QPosSwipeCardTask;
import com.aldevio.aishua.swipe.SwipeCardTask;
import com.aldevio.aishua.swipe.SwipeCardTask2;
import com.aldevio.aishua.swipe.SwipeCardTask3;

import zenmeza.qpos.comm.QposSdk;

public final class TaskFactory {

	public static BaseAsyncTask createTask(Activity activity, Handler handler, QposSdk qposSdk, String amount) {
		return new DeviceSigninTask(activity, handler, qposSdk, amount);
	}

	public static BaseAsyncTask createDefaultTask(Activity activity, Handler handler, String amount) {
		return new DeviceSigninTask(activity, handler, amount);
	}

	/**
	 * Every swipe task gets transaction code "199053", the amount without its decimal point (e.g.
	 * "12.50" becomes "1250") and the original amount; only the QPOS variant also takes the
	 * qposSdk, and an unmatched reader type returns null, which callers must check.
	 */
	public static BaseAsyncTask createDeviceTask(Activity activity, Handler handler, String amount,
			QposSdk qposSdk) {
		if (MyApplication.currentPosType.equals("VPOS")) {
			return new SwipeCardTask(activity, "199053", handler, amount.replace(".", ""), amount);
		}
		if (MyApplication.currentPosType.equals("Qpos")) {
			return new QPosSwipeCardTask(activity, "199053", handler, amount.replace(".", ""), amount, qposSdk);
		}
		if (MyApplication.currentPosType.equals("D180")) {
			return new SwipeCardTask3(activity, "199053", handler, amount.replace(".", ""), amount);
		}
		if (MyApplication.currentPosType.equals("BlueVpos")) {
			return new CardSwipeTask(activity, "199053", handler, amount.replace(".", ""), amount);
		}
		if (MyApplication.currentPosType.equals("BlueMpos")) {
			return new SwipeCardTask2(activity, "199053", handler, amount.replace(".", ""), amount);
		}
		return null;
	}
}
