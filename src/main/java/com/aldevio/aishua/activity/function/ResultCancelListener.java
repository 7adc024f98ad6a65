/*
 * Finishes the result activity, reached through the owning input-dialog listener, when the
 * phone-number dialog's cancel button is pressed, so cancelling also leaves the result screen.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class ResultCancelListener implements DialogInterface.OnClickListener {
    final ResultPhoneInputDialogListener owner;

    ResultCancelListener(ResultPhoneInputDialogListener resultphoneinputdialoglistener) {
        owner = resultphoneinputdialoglistener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
