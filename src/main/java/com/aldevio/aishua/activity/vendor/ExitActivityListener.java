/*
 * Dialog button handler that closes the dialog and then ends the deposit collection screen,
 * setting no result for its caller.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.DialogInterface;

final class ExitActivityListener implements DialogInterface.OnClickListener {
	final CollectDepositeActivity activity;

	ExitActivityListener(CollectDepositeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
