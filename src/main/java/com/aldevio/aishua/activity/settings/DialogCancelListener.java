/*
 * Button handler that cancels its dialog. Unlike dismiss, cancel also runs the dialog's cancel
 * listener if one is set.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

  /**
   * 上级：关联Activity
   */
  final MoreSettingActivity moreSettingActivity;

  DialogCancelListener(MoreSettingActivity setting) {
    moreSettingActivity = setting;
  }

  @Override
  public final void onClick(DialogInterface aboutDialog, int id) {
    aboutDialog.cancel();
  }

}
