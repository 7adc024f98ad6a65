/*
 * Global layout listener that passes the signature view's measured width and height to setSize
 * once the view has been laid out.
 */
package com.aldevio.aishua.activity.settings;

import android.view.ViewTreeObserver;

final class TestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * 上级：所属Activity
   */
  final TestActivity testActivity;
  
  /**
   * True until the first global layout, so setSize runs only once.
   */
  boolean layoutPending = true;

  TestLayoutListener(TestActivity activity) {
    testActivity = activity;
  }

  @Override
  public final void onGlobalLayout() {
    if (layoutPending) {
      // Layout callbacks arrive on every pass, so the flag is cleared first and later passes do
      // nothing.
      layoutPending = false;
      testActivity.signatureView.setSize(
          testActivity.signatureView.getMeasuredWidth(),
          testActivity.signatureView.getMeasuredHeight());
    }
  }

}
