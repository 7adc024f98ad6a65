/*
 * A touch listener that returns true for every event, so the view it is set on consumes all
 * touches.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.view.MotionEvent;
import android.view.View;

final class GetDeviceIdTouchListener implements View.OnTouchListener {

	final GetDeviceIdActivity activity;

	GetDeviceIdTouchListener(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
