/*
 * Sizes the signature view to its measured width and height on the first global layout pass only.
 * firstLayout is cleared before setSize runs, so every later layout pass does nothing.
 */
package com.aldevio.aishua.activity.function;

import android.view.ViewTreeObserver;

final class SignatureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SignatureActivity activity;
    boolean firstLayout;

    SignatureLayoutListener(SignatureActivity signatureactivity) {
        activity = signatureactivity;
        firstLayout = true;
    }

    @Override
    public final void onGlobalLayout() {
        if (firstLayout) {
            firstLayout = false;
            activity.signatureView
                    .setSize(activity.signatureView.getMeasuredWidth(), activity.signatureView.getMeasuredHeight());
        }
    }
}
