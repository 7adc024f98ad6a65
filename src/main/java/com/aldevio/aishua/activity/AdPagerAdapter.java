/*
 * Serves the banner's prebuilt image views to the ViewPager: each page's key object is the view
 * itself, added to the pager when the page is created and removed when it is destroyed.
 */
package com.aldevio.aishua.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

final class AdPagerAdapter extends PagerAdapter {
	final HomePageActivity activity;
	private List adViews = null;

	public AdPagerAdapter(HomePageActivity activity, List views) {
		this.activity = activity;
		this.adViews = views;
	}

	@Override
	public final int getCount() {
		return adViews.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		((ViewPager)view).addView((View)adViews.get(position), 0);
		return this.adViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object paramObject) {
		// A plain identity check is enough because instantiateItem returns the very view it added.
		return (view == paramObject);
	}

	@Override
	public final void destroyItem(View view, int position, Object object) {
		((ViewPager)view).removeView((View)adViews.get(position));
	}
}
