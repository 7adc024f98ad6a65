/*
 * Handles the positive button of the dial confirmation dialog: it starts the stored dial intent
 * from the popup's activity, whichever dialog or button index is passed in.
 */
package com.aldevio.aishua.util;

import android.content.DialogInterface;
import android.content.Intent;

final class DialConfirmListener implements DialogInterface.OnClickListener {
	final ActionPopupWindow popup;

	private final Intent intent;

	DialConfirmListener(ActionPopupWindow popup, Intent intent)
	{
		this.popup = popup;
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		popup.activity.startActivity(intent);
	}
}
