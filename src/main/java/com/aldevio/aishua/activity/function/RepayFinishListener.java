package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

/**
 * Dismisses the clicked dialog before finishing the repayment activity, so that button leaves the
 * repayment screen entirely.
 */
final class RepayFinishListener implements DialogInterface.OnClickListener {
    final RepayCreditCardActivity activity;

    RepayFinishListener(RepayCreditCardActivity repaycreditcardactivity) {
        activity = repaycreditcardactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        activity.finish();
    }
}
