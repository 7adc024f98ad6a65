/*
 * Negative button of the exit prompt: it only dismisses the dialog, so the tools screen stays
 * open.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 退出应用取消单击事件
 * 
 */
final class ToolsCancelListener implements DialogInterface.OnClickListener 
{
  /**
   * 上级: 关联Activity
   */
  final ToolsActivity toolsActivity;

  ToolsCancelListener(ToolsActivity activity) 
  {
    toolsActivity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    dialog.dismiss();
  }

}
