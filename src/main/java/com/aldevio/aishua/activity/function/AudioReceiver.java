package com.aldevio.aishua.activity.function;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;

/**
 * Headset-jack events on a screen: with an audio reader ("Spos") it asks for the reader when the
 * jack is empty and tells when one is plugged in, after plugged() has marked the screen.
 */
class AudioReceiver extends BroadcastReceiver {
	private final Activity activity;

	AudioReceiver(Activity activity) {
		this.activity = activity;
	}

	/** Marks the screen when a reader is plugged in or out; this screen has nothing to mark. */
	void plugged(boolean in) {
	}

	public void onReceive(Context context, Intent intent) {
		if (MyApplication.getPosType().equals("Spos")) {
			if (intent.getIntExtra("state", 0) == 0) {
				plugged(false);
				Toast.makeText(activity, "请插入刷卡器", Toast.LENGTH_SHORT).show();
			} else if (intent.getIntExtra("state", 0) == 1) {
				plugged(true);
				Toast.makeText(activity, "刷卡器已插入", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
