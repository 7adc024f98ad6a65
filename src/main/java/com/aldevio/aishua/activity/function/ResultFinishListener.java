/*
 * Finishes the deal-result activity when its dialog button is clicked; this method makes no
 * dismiss call on the dialog itself.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;

final class ResultFinishListener implements DialogInterface.OnClickListener {
    final ResultOfDealActivity activity;

    ResultFinishListener(ResultOfDealActivity resultofdealactivity) {
        activity = resultofdealactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
