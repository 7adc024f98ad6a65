/*
 * Cancel handler for the optional update dialog. When the manager was created for
 * "welcomeActivity" it resumes the welcome flow with loadUserInfo, which requires the activity to
 * be a WelcomeActivity; for other callers the dialog simply closes.
 */
package com.aldevio.aishua.util;

import android.content.DialogInterface;

import com.aldevio.aishua.activity.name.WelcomeActivity;

final class UpdateCancelListener
  implements DialogInterface.OnClickListener
{
  final UpdateManager manager;

  UpdateCancelListener(UpdateManager paramUpdateManager)
  {
    this.manager = paramUpdateManager;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.manager.callerName.equals("welcomeActivity"))
      ((WelcomeActivity)this.manager.activity).loadUserInfo();
  }
}
