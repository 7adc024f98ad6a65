/*
 * Animation callback for the account screen that removes accountLayout from the layout (GONE, not
 * just invisible) once the animation ends; start and repeat events are ignored.
 */
package com.aldevio.aishua.activity.vendor;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final MyAccountActivity activity;

	HideViewAnimationListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.accountLayout.setVisibility(View.GONE);
	}
}
