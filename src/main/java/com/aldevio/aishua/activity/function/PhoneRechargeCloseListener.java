/*
 * Dialog button handler that dismisses the dialog and then finishes the PhoneRechargeAcitivity
 * behind it, the same two steps PhoneRechargeFinishListener takes.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class PhoneRechargeCloseListener implements DialogInterface.OnClickListener {
	final PhoneRechargeAcitivity activity;

	PhoneRechargeCloseListener(PhoneRechargeAcitivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
