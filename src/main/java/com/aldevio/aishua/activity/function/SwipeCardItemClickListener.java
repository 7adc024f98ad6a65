/*
 * Turns a choice in a list dialog into a device-type string. which indexes the items array given
 * at construction, and the dialog is dismissed before startDetectDevice receives that string.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class SwipeCardItemClickListener implements DialogInterface.OnClickListener {
    final SwipeCardActivity activity;
    private final String[] items;

    SwipeCardItemClickListener(SwipeCardActivity swipecardactivity, String[] deviceTypeItems) {
        activity = swipecardactivity;
        items = deviceTypeItems;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startDetectDevice(items[which]);
    }
}
