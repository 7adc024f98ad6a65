/*
 * Positive-button handler for LoginActivity's no-network dialog: it dismisses the dialog, then
 * opens the system wireless settings screen from the login activity.
 */
package com.aldevio.aishua.activity.name;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginWirelessSettingsListener implements
		DialogInterface.OnClickListener {
	final LoginActivity loginActivity;

	LoginWirelessSettingsListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.loginActivity.startActivity(new Intent(
				"android.settings.WIRELESS_SETTINGS"));
	}
}
