/*
 * Dialog button handler that only dismisses its dialog; it is built with a DeleteItemClickListener
 * reference.
 */
package com.aldevio.aishua.adapter;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final DeleteItemClickListener holder;

	DismissClickListener(DeleteItemClickListener paramHomeActivity) {
		this.holder = paramHomeActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
