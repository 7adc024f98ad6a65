/*
 * Dialog button handler that dismisses the dialog first and then finishes the deposit collection
 * screen, with no result set.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final CollectDepositeActivity activity;

	FinishActivityListener(CollectDepositeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
