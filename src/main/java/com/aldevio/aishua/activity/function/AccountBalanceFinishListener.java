/*
 * Dialog button handler that dismisses the dialog and then finishes the AccountBlanaceActivity it
 * was built with, closing that screen.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class AccountBalanceFinishListener implements DialogInterface.OnClickListener {
	final AccountBlanaceActivity activity;

	AccountBalanceFinishListener(AccountBlanaceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
