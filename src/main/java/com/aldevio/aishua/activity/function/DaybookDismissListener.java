/*
 * Dialog button handler that only dismisses the dialog; unlike DaybookConfirmListener it sets no
 * result and leaves DaybookActivity open.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class DaybookDismissListener implements DialogInterface.OnClickListener {
	final DaybookActivity activity;

	DaybookDismissListener(DaybookActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
