/*
 * Dialog button handler that closes the dialog, reports RESULT_OK to whatever started
 * VendorActivity, then finishes it.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.Activity;
import android.content.DialogInterface;

final class VendorFinishListener implements DialogInterface.OnClickListener {
	final VendorActivity activity;

	VendorFinishListener(VendorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
