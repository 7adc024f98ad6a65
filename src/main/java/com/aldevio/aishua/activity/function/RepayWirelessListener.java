/*
 * Closes the clicked dialog and opens the system wireless settings screen with plain
 * startActivity; the repayment activity stays underneath and gets no result.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;
import android.content.Intent;

final class RepayWirelessListener implements DialogInterface.OnClickListener {
    final RepayCreditCardActivity activity;

    RepayWirelessListener(RepayCreditCardActivity repaycreditcardactivity) {
        activity = repaycreditcardactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
