/*
 * Dialog button handler that only closes its dialog; onClick never uses the VendorActivity it
 * keeps.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
	final VendorActivity activity;

	DismissOnlyListener(VendorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
