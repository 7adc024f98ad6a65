/*
 * Closes the clicked dialog and opens the system wireless settings screen with plain
 * startActivity, so no result returns to the recharge activity.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;
import android.content.Intent;

final class PhoneRechargeWirelessListener implements DialogInterface.OnClickListener {
    final PhoneRechargeAcitivity activity;

    PhoneRechargeWirelessListener(PhoneRechargeAcitivity phonerechargeacitivity) {
        activity = phonerechargeacitivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
