/*
 * Maps string messages from the device task to screen changes on a DectectDeviceActivity. Each
 * recognised msg.obj text swaps the layout, starts an animation or a search, or shows a toast and
 * closes the activity. Messages are compared by msg.obj.toString(), so any object whose text
 * matches takes the same branch; null or unrecognised objects are only logged. The checks are
 * separate ifs, so every message is tested against each text, yet the texts are distinct and only
 * one can match.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.util.ResourceUtil;

final class DeviceStatusHandler extends Handler {

	/**
	 * 该句柄所属的Activity上下文
	 */
	final DectectDeviceActivity activity;

	/**
	 * 创建一个句柄对象
	 */
	DeviceStatusHandler(DectectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Log.i("DectectDeviceActivity", "handler******" + msg.obj);
		// 设备不在位
		if (msg.obj != null && "OnDeviceUnPresent".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(DectectDeviceActivity.context, "layout", "connect_phone"));
		}
		if (msg.obj != null && "OnDeviceUnPlug".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(DectectDeviceActivity.context, "layout", "connect_phone"));
		}
		if (msg.obj != null && "OnDevicePlug".equals(msg.obj.toString())) {
			// Reloading detect_device replaces the views, so the loading animation is restarted on
			// the new img view before the search begins.
			activity.setContentView(ResourceUtil.getResourceId(DectectDeviceActivity.context, "layout", "detect_device"));

			activity.startLoadingAnimation();
			activity.startDeviceSearch();
		}
		if (msg.obj != null && "OnWaitingOper".equals(msg.obj.toString())) {
			DectectDeviceActivity.showSwipingAnimation(activity);
		}
		if (msg.obj != null && "dealing".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(DectectDeviceActivity.context, "layout", "dealing"));
			DectectDeviceActivity.startFrameAnimation(activity);
		}

		// 操作超时
		if (msg.obj != null && "操作超时".equals(msg.obj.toString())) {
			// The timeout and device-error texts are shown exactly as received, and the screen
			// then closes.
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		// 设备异常
		if (msg.obj != null && "设备异常".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (msg.obj != null && "未能连接到蓝牙".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}

	}
}
