/*
 * Button handler that only dismisses its dialog. The stored settings activity is never read, so
 * nothing else changes on confirm.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 * 
 */
final class MoreSettingConfirmListener implements DialogInterface.OnClickListener {

  /**
   * 所属Activity对象
   */
  final MoreSettingActivity moreSettingActivity;

  MoreSettingConfirmListener(MoreSettingActivity activity) {
    moreSettingActivity = activity;
  }

  @Override
  public final void onClick(final DialogInterface aboutDialog, int id) {
    aboutDialog.dismiss();
  }

}
