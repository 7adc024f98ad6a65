/*
 * Updates a GestureLockView's panel bounds when its animation ends and, if the view's autoClose
 * flag is set, flips its opened state and notifies it. It writes straight into the view's fields,
 * keeping left and right consistent with the panel's width; the start and repeat callbacks do
 * nothing.
 */
package com.aldevio.aishua.tools;

import android.view.animation.Animation;

final class PanelAnimationListener
  implements Animation.AnimationListener
{
  final GestureLockView panel;
  private final int step;

  PanelAnimationListener(GestureLockView panel, int step)
  {
    this.panel = panel;
    this.step = step;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // Mode 1 shifts the panel left by step and keeps its width, e.g. left 200, step 50, width 300
    // gives left 150, right 450; any other mode pins the right edge margin pixels inside the
    // parent.
    if (panel.mode == 1)
    {
      panel.left = (panel.left - step);
      panel.right = (panel.left + panel.panelView.getWidth());
    }
    else
    {
      panel.right = (panel.parentWidth - panel.margin);
      panel.left = (panel.right - panel.panelView.getWidth());
    }
    // Message 100 is posted 5 ms later, after the new bounds are in place.
    panel.handler.sendEmptyMessageDelayed(100, 5);

    if (panel.autoClose)
    {
      // The listener sees the new state before onPanelSettled runs.
      panel.opened = !(panel.opened);
      if (panel.listener != null)
        panel.listener.onStateChanged(panel.opened);

      panel.onPanelSettled();
    }
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
