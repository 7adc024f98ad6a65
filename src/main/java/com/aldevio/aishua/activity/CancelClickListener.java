/*
 * Negative button of the home screen's exit prompt: it only dismisses the dialog, leaving the home
 * activity running.
 */
package com.aldevio.aishua.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	CancelClickListener(HomePageActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
