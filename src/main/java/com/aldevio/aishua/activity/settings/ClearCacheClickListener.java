/*
 * Confirm handler for the clear-cache dialog: it clears the cache through a CacheCleaner, then
 * closes the dialog.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

import com.aldevio.aishua.util.CacheCleaner;

/**
 * 弹出确定清除缓存对话框之后用户点击"确定"按钮之后的处理
 * 
 */
final class ClearCacheClickListener implements DialogInterface.OnClickListener {

  /**
   * 所属Activity对象
   */
  final MoreSettingActivity moreSettingActivity;

  ClearCacheClickListener(MoreSettingActivity setting) {
    moreSettingActivity = setting;
  }

  @Override
  public final void onClick(DialogInterface aboutDialog, int id) {
    // Each click builds a new cleaner, and it is given the application context rather than the
    // activity.
    CacheCleaner cacheCleaner = new CacheCleaner(moreSettingActivity.getApplicationContext());
    cacheCleaner.clearCache();

    aboutDialog.dismiss();
  }

}
