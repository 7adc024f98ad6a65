/*
 * Positive button of the home screen's exit prompt: it closes the dialog, sets RESULT_OK on the
 * home activity and then finishes it.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	ExitConfirmClickListener(HomePageActivity paramHomeActivity) {
		this.activity = paramHomeActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
