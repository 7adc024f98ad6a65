/*
 * Forwards a broadcast to the daybook activity it was built with, asking it to refresh.
 */
package com.aldevio.aishua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldevio.aishua.activity.function.DaybookActivity;

/**
 * 交易成功，重新刷新界面
 */
public class DealSuccessfulReceiver extends BroadcastReceiver {

	private DaybookActivity activity = null;

	public DealSuccessfulReceiver(DaybookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// refresh takes a View, so a throwaway one is made only to carry the "true" tag into that
		// call.
		View v = new View(context);
		v.setTag("true");
		this.activity.refresh(v);

	}
}
