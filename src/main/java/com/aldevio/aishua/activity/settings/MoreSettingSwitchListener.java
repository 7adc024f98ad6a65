package com.aldevio.aishua.activity.settings;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.tools.ToggleCallback;

/**
 * 开关的监听事件
 * 
 */
final class MoreSettingSwitchListener implements ToggleCallback 
{
  /**
   * 上级：关联Activity
   */
  final MoreSettingActivity moreSettingActivity;
  
  /**
   * 
   * 构造方法
   * @param setting 关联Activity
   * 
   */
  MoreSettingSwitchListener(MoreSettingActivity setting) 
  {
    moreSettingActivity = setting;
  }

  @Override
  public final void onStateChanged(boolean state) {
    // Both flags get the same value, so after any toggle setBlue and isBluetooth always match.
    MyApplication.setBlue(state);
    MyApplication.isBluetooth = state;
  }

}
