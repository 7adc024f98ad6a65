/*
 * Maps the text in msg.obj to actions on GetDeviceIdActivity, tested as one else-if chain so only
 * the first match runs. Presence events switch between the connect prompt and the detection
 * screen, and a plug event also starts a device search. Waiting and dealing events show the swipe
 * and progress screens. A "getDeviceId" message hands RESULT_OK back to the caller. Timeout,
 * device-error, missing-terminal-number and Bluetooth-connect-failure texts are toasted, and then
 * the activity finishes.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.util.ResourceUtil;

final class GetDeviceIdMessageHandler extends Handler {

	final GetDeviceIdActivity activity;

	GetDeviceIdMessageHandler(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i("GetDeviceIdActivity", "handler******" + msg.obj.toString());

		if (msg.obj != null
				&& "OnDeviceUnPresent".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "connect_phone"));
		} else if (msg.obj != null
				&& "OnDeviceUnPlug".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "connect_phone"));
		} else if (msg.obj != null
				&& "OnDevicePlug".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "detect_device"));
			activity.startLoadingAnimation();
			// Unlike the card-number handler, a plug event here also calls startDeviceSearch right
			// after the loading animation starts.
			activity.startDeviceSearch();

		} else if (msg.obj != null
				&& "OnWaitingOper".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "swiping"));
			activity.cardSwipeTips();

		} else if (msg.obj != null
				&& "dealing".equals(msg.obj.toString())) {
			// For the "Spos" POS type nothing changes, and the dealing message is consumed with no
			// effect.
			if (!MyApplication.currentPosType.equals("Spos")) {
				activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "dealing"));
				activity.showProgress();

			}
		} else if (msg.obj != null
				&& msg.obj.toString().equals("getDeviceId")) {
			// fromSource picks which caller class the result intent names. Any other value leaves
			// the activity open with no result set.
			if (activity.fromSource.equals("AuthInfoActivity1")) {
				Intent intent = new Intent(activity, AuthInfoActivity1.class);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else if (activity.fromSource
					.equals("DeviceTypeListActivity")) {
				Intent intent = new Intent(activity, DeviceTypeListActivity.class);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		} else if (msg.obj != null
				&& "操作超时".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();

		} else if (msg.obj != null
				&& "设备异常".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		}else if (msg.obj != null
				&& "未能获取到终端号".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		} else if (msg.obj != null
				&& "未能连接到蓝牙".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();

		}
	}
}
