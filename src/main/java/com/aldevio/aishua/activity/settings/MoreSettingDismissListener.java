/*
 * Button handler that only dismisses its dialog. The settings activity it holds is never read, and
 * the button id is ignored.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 * 
 */
final class MoreSettingDismissListener implements DialogInterface.OnClickListener {

  /**
   * 所属Activity对象
   */
  final MoreSettingActivity moreSettingActivity;

  MoreSettingDismissListener(MoreSettingActivity activity) 
  {
    moreSettingActivity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
