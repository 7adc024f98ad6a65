/*
 * A touch listener that returns true for every event, so the view it is set on consumes all
 * touches and none go further.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.view.MotionEvent;
import android.view.View;

final class DectectDeviceTouchListener implements View.OnTouchListener {

	final DectectDeviceActivity activity;

	DectectDeviceTouchListener(DectectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
