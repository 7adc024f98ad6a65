/*
 * Plain holder for a list row's arrow, icon, title and subtitle views; the byte constructor only
 * delegates.
 */
package com.aldevio.aishua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView arrowView;
	ImageView iconView;
	TextView subtitleView;
	TextView titleView;

	private ItemViewHolder() {
	}

	ItemViewHolder(byte ignored) {
		this();
	}
}
