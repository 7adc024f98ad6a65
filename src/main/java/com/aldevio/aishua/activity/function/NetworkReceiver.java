package com.aldevio.aishua.activity.function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;

/**
 * Headset-jack events on the phone top-up screen: with an audio reader ("Spos") it asks for the
 * reader when the jack is empty and marks the screen once one is plugged in.
 */
final class NetworkReceiver extends BroadcastReceiver {
	private final PhoneRechargeAcitivity activity;

	NetworkReceiver(PhoneRechargeAcitivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (MyApplication.getPosType().equals("Spos")) {
			if (intent.getIntExtra("state", 0) == 0) {
				Toast.makeText(activity, "请插入刷卡器", Toast.LENGTH_SHORT).show();
			} else if (intent.getIntExtra("state", 0) == 1) {
				activity.rechargeBusy = true;
				Toast.makeText(activity, "刷卡器已插入", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
