/*
 * Success-dialog button handler that dismisses the dialog and then finishes TransferActivity,
 * ending the transfer screen.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class TransferSuccessListener implements DialogInterface.OnClickListener {
	final TransferActivity activity;

	TransferSuccessListener(TransferActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
