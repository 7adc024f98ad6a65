/*
 * A touch listener that returns true for every event, so the view it is set on consumes all
 * touches.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.view.MotionEvent;
import android.view.View;

final class GetCardNoTouchListener implements View.OnTouchListener {

	final GetCardNoActivity activity;

	GetCardNoTouchListener(GetCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
