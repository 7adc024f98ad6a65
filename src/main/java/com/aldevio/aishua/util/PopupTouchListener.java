/*
 * Consumes every touch on the popup's root view by returning true. On finger release it resets the
 * anchor button's icon to icon_down and dismisses the popup; other actions such as down and move
 * have no effect.
 */
package com.aldevio.aishua.util;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final ActionPopupWindow popup;

	PopupTouchListener(ActionPopupWindow popup)
	{
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		int h = popup.rootView.findViewById(ResourceUtil.getResourceId(popup.activity, "id", "pop_layout"))
				              .getBottom();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			popup.anchorButton.setBackgroundResource(
					ResourceUtil.getResourceId(popup.activity, "drawable", "icon_down"));
			popup.dismiss();
		}
		return true;
	}
}
