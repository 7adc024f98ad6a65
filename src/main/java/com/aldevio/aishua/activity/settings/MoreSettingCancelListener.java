/*
 * Button handler that only dismisses its dialog. The stored settings activity is never read, and
 * the screen stays open.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 * 
 */
final class MoreSettingCancelListener implements DialogInterface.OnClickListener {

  /**
   * 所属Activity对象
   */
  final MoreSettingActivity moreSettingActivity;

  MoreSettingCancelListener(MoreSettingActivity setting) {
    moreSettingActivity = setting;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
