/*
 * Keeps the banner's dot row and the shared index in step with whichever page the user or the
 * auto-scroll lands on.
 */
package com.aldevio.aishua.activity;

import android.support.v4.view.ViewPager;

import com.aldevio.aishua.util.ResourceUtil;

final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomePageActivity activity;

	private AdPageChangeListener(HomePageActivity paramHomeActivity) {
		this.activity = paramHomeActivity;
	}

	AdPageChangeListener(HomePageActivity paramHomeActivity, byte ignored) {
		this(paramHomeActivity);
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// Storing the selected page makes the auto-scroll thread continue from a page the user
		// swiped to, instead of from its old position.
		activity.currentAdIndex.getAndSet(paramInt);
		// Result: the selected dot gets the focus drawable and every other dot the blur drawable;
		// the byte constructor argument is ignored.
		for (int i = 0;i < activity.adDotViews.length;i++) {
			activity.adDotViews[paramInt].setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "banner_dian_focus"));
			if (paramInt != i) {
				activity.adDotViews[i].setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "banner_dian_blur"));
			}
		}
	}

	@Override
	public final void onPageScrolled(int paramInt, float paramFloat, int paramPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}
}
