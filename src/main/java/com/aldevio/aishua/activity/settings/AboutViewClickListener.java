/*
 * Handles a click on the about dialog by starting the about view's actionIntent from its
 * dialogContext. The button id is ignored, so any button this is bound to does the same.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

/**
 * 
 * About 视图对话框按钮的处理代码
 * 
 */
final class AboutViewClickListener implements DialogInterface.OnClickListener 
{
  /**
   * 上级：关联视图
   */
  final AboutView aboutView;

  /**
   * 
   * 构造方法
   * @param about 关联视图
   * 
   */
  AboutViewClickListener(AboutView about) 
  {
    aboutView = about;
  }
  
  @Override
  public final void onClick(DialogInterface aboutDialog, int id) {
    aboutView.dialogContext.startActivity(aboutView.actionIntent);
  }

}
