/*
 * Error-dialog button handler that dismisses the dialog and then finishes TransferActivity, so a
 * failed transfer ends the screen.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class TransferErrorListener implements DialogInterface.OnClickListener {
	final TransferActivity activity;

	TransferErrorListener(TransferActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
