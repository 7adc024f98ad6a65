/*
 * Trail toggle handler that saves the new on or off state straight to MyApplication's
 * gesture-trail setting. The stored activity is never read.
 */
package com.aldevio.aishua.activity.settings;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.tools.ToggleCallback;

/**
 * 开关状态改变处理代码
 * 
 */
final class GestureLockSwitchSyncListener implements ToggleCallback {

  /**
   * 所属Activity对象
   */
  final ManageGestureLockActivity gestureLockActivity;
  
  GestureLockSwitchSyncListener(ManageGestureLockActivity activity) {
    gestureLockActivity = activity;
  }

  @Override
  public final void onStateChanged(boolean state) {
    MyApplication.setGestureTrailOn(state);
  }
}
