/*
 * Turns the text carried in msg.obj into screen changes for GetCardNoActivity. Device-presence
 * events switch the layout between the connect prompt and the detection screen, and a waiting
 * event shows the swipe screen. A dealing event shows the progress screen, and a timeout or
 * device-error text is toasted before the activity finishes. Layouts are looked up by name through
 * ResourceUtil.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.ResourceUtil;

final class GetCardNoMessageHandler extends Handler {

	final GetCardNoActivity activity;

	GetCardNoMessageHandler(GetCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i("GetCardNoActivity", "handler******" + msg.obj.toString());

		// Each check is its own if, but the strings all differ, so at most one branch acts per
		// message.
		if (msg.obj != null
				&& "OnDeviceUnPresent".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "connect_phone"));
		}

		if (msg.obj != null && "OnDeviceUnPlug".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "connect_phone"));
		}

		if (msg.obj != null
				&& "OnDevicePlug".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "detect_device"));
			activity.startLoadingAnimation();

		}

		if (msg.obj != null
				&& "OnWaitingOper".equals(msg.obj.toString())) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "swiping"));
			activity.cardSwipeTips();

		}

		// The dealing screen is skipped when currentPosType is "Spos", and the message then has no
		// effect.
		if (msg.obj != null
				&& "dealing".equals(msg.obj.toString())
				&& !MyApplication.currentPosType.equals("Spos")) {
			activity.setContentView(ResourceUtil.getResourceId(activity.context, "layout", "dealing"));
			activity.showProgress();

		}

		if (msg.obj != null
				&& "操作超时".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();

		}

		if (msg.obj != null
				&& "设备异常".equals(msg.obj.toString())) {
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();
			
		}
	}
}
