/*
 * Only dismisses the dialog, so choosing this button leaves the address and the edit screen
 * exactly as they were.
 */
package com.aldevio.aishua.activity.shop;

import android.content.DialogInterface;

final class DeleteCancelListener
        implements android.content.DialogInterface.OnClickListener {

    final MainMallAddressEditActivity activity;

    DeleteCancelListener(MainMallAddressEditActivity mainmalladdresseditactivity) {
        super();
        activity = mainmalladdresseditactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
