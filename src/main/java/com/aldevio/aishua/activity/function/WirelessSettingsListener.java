/*
 * Network-error dialog handler that closes the dialog and opens the system wireless settings; the
 * transfer screen is not finished, so the user can come back and retry.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final TransferActivity activity;

	WirelessSettingsListener(TransferActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}
