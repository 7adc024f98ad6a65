/*
 * Dialog button handler that closes its dialog and opens the system wireless settings screen,
 * leaving the deposit collection screen open beneath it.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final CollectDepositeActivity activity;

	WirelessSettingsListener(CollectDepositeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}
