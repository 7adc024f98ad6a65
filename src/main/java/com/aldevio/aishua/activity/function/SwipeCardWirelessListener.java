/*
 * Dismisses the clicked dialog, then opens the system wireless settings screen for the swipe-card
 * activity, with no result expected back.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;
import android.content.Intent;

final class SwipeCardWirelessListener implements DialogInterface.OnClickListener {
    final SwipeCardActivity activity;

    SwipeCardWirelessListener(SwipeCardActivity swipecardactivity) {
        activity = swipecardactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
