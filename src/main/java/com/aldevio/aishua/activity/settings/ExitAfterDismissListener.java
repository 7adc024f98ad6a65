/*
 * Button handler that closes its dialog and then finishes the settings activity that owns it.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 关闭对话框之后关闭当前界面
 * 
 */
final class ExitAfterDismissListener implements DialogInterface.OnClickListener 
{

  /**
   * 上级: 关联Activity对象
   */
  final MoreSettingActivity moreSettingActivity;

  ExitAfterDismissListener(MoreSettingActivity setting) 
  {
    moreSettingActivity = setting;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    // The dialog is dismissed before finish so its window does not outlive the activity.
    dialog.dismiss();
    
    moreSettingActivity.finish();
  }

}
