/*
 * OK button of the showMessage dialog: it only dismisses the dialog and leaves the tools screen as
 * it is.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 消息对话框确定按钮的监听
 * 
 */
final class ToolsDismissListener implements DialogInterface.OnClickListener 
{

  /**
   * 上级: 关联Activity对象
   */
  final ToolsActivity toolsActivity;

  ToolsDismissListener(ToolsActivity activity) 
  {
    toolsActivity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    dialog.dismiss();
  }

}
