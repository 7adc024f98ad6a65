/*
 * Dialog button handler that dismisses the dialog, gives DaybookActivity the result RESULT_OK and
 * finishes it.
 */
package com.aldevio.aishua.activity.function;

import android.app.Activity;
import android.content.DialogInterface;

final class DaybookConfirmListener implements DialogInterface.OnClickListener {
	final DaybookActivity activity;

	DaybookConfirmListener(DaybookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The caller sees this screen as confirmed.
		this.activity.setResult(Activity.RESULT_OK);
		// setResult has to run before finish, or the caller would not receive RESULT_OK.
		this.activity.finish();
	}
}
