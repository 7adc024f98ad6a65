/*
 * Positive button of the exit prompt: it closes the dialog, then ends the tools screen.
 */
package com.aldevio.aishua.activity.settings;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 退出应用确定单击事件
 * 
 */
final class ToolsExitConfirmListener implements DialogInterface.OnClickListener 
{

  /**
   * 上级: 关联Activity
   */
  final ToolsActivity toolsActivity;

  ToolsExitConfirmListener(ToolsActivity activity) 
  {
    toolsActivity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    dialog.dismiss();
    // RESULT_OK is set before finish so the screen that started this one receives it.
    toolsActivity.setResult(Activity.RESULT_OK);
    toolsActivity.finish();
  }

}
