/*
 * Dismisses the dialog given at construction when the attached view is clicked. A View listener
 * receives no dialog argument, so this one keeps its own reference, and the activity stays open.
 */
package com.aldevio.aishua.activity.function;

import android.app.Dialog;
import android.view.View;

final class RepayDismissListener implements android.view.View.OnClickListener {
    final RepayCreditCardActivity activity;
    private final Dialog dialog;

    RepayDismissListener(RepayCreditCardActivity repaycreditcardactivity, Dialog demo) {
        activity = repaycreditcardactivity;
        dialog = demo;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
