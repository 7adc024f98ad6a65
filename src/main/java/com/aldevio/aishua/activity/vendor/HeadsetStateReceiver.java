/*
 * Tracks the headset jack for the deposit collection screen while the audio reader ("Spos") is
 * selected: a plug sets isProcessing, an unplug clears it, and a toast asks for the reader or
 * confirms it.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;

final class HeadsetStateReceiver extends BroadcastReceiver {
	final CollectDepositeActivity activity;

	HeadsetStateReceiver(CollectDepositeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MyApplication.getPosType().equals("Spos")) {
			// A missing "state" extra reads as 0, so it counts as unplugged.
			if (intent.getIntExtra("state", 0) == 0) {
				activity.isProcessing = false;
				Toast.makeText(activity, "请插入刷卡器", Toast.LENGTH_SHORT).show();
			} else if (intent.getIntExtra("state", 0) == 1) {
				activity.isProcessing = true;
				Toast.makeText(activity, "刷卡器已插入", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
