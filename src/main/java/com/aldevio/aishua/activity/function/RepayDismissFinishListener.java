/*
 * Dismisses the clicked dialog and then finishes the repayment activity, so one button closes both
 * the dialog and the screen behind it.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class RepayDismissFinishListener implements DialogInterface.OnClickListener {
    final RepayCreditCardActivity activity;

    RepayDismissFinishListener(RepayCreditCardActivity repaycreditcardactivity) {
        activity = repaycreditcardactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        activity.finish();
    }
}
