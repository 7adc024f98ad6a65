/*
 * Reacts to the gesture-lock toggle by saving the new state in MyApplication and showing or hiding
 * the lock and trail settings on the manage screen.
 */
package com.aldevio.aishua.activity.settings;

import android.content.Intent;
import android.view.View;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.tools.GestureEditActivity;
import com.aldevio.aishua.tools.ToggleCallback;

/**
 * 开关状态改变处理代码
 * 
 */
final class GestureLockSwitchListener implements ToggleCallback {

  /**
   * 所属Activity对象
   */
  final ManageGestureLockActivity gestureLockActivity;
  
  GestureLockSwitchListener(ManageGestureLockActivity activity) {
    gestureLockActivity = activity;
  }

  @Override
  public final void onStateChanged(boolean state) {
    if (state) {
      // 开启
      MyApplication.setGestureLockOn(true);
      MyApplication.setGestureTrailOn(true);
      gestureLockActivity.lockSettingsLayout.setVisibility(View.VISIBLE);
      gestureLockActivity.trailSettingsLayout.setVisibility(View.VISIBLE);
      // The trail toggle is switched on to match the trail flag saved just above.
      gestureLockActivity.trailView.setState(state);
      
      Intent intent = new Intent(gestureLockActivity, GestureEditActivity.class);
      intent.putExtra("from", "setting");
      // Switching on sends the user to draw a pattern, with extra "from" set to "setting". The
      // result comes back to the activity under request code 1.
      gestureLockActivity.startActivityForResult(intent, 1);
    } else {
      // 关闭
      MyApplication.setGestureLockOn(false);
      // Switching off clears only the lock flag, and the saved trail flag stays as it was.
      gestureLockActivity.lockSettingsLayout.setVisibility(View.GONE);
      gestureLockActivity.trailSettingsLayout.setVisibility(View.GONE);
    }
  }

}
