package com.aldevio.aishua.activity.settings;

import android.app.Activity;
import android.content.DialogInterface;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.AppSession;

/**
 * 注销登录之后单击事件处理
 * 
 */
final class LogoutClickListener implements DialogInterface.OnClickListener 
{
  /**
   * 上级: 关联的Activity
   */
  final MoreSettingActivity moreSettingActivity;

  LogoutClickListener(MoreSettingActivity setting) 
  {
    moreSettingActivity = setting;
  }

  @Override
  public final void onClick(final DialogInterface dialog, int id) 
  {
    dialog.dismiss();
    // The session is cleared and the saved phone and password become empty strings. The gesture
    // lock is switched off with them before the screen closes; RESULT_OK tells the screen that
    // opened it (VendorActivity) to go back to the login screen.
    AppSession.getInstance().clear();
    MyApplication.setPhone("");
    MyApplication.setPassWord("");
    MyApplication.setGestureLockOn(false);
    moreSettingActivity.setResult(Activity.RESULT_OK);
    moreSettingActivity.finish();
  }

}
