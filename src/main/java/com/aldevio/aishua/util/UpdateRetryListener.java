/*
 * OK handler for the status "0" update dialog, which also has a Cancel button; like the status "1"
 * handler, it starts the APK download.
 */
package com.aldevio.aishua.util;

import android.content.DialogInterface;

final class UpdateRetryListener
  implements DialogInterface.OnClickListener
{
  final UpdateManager manager;

  UpdateRetryListener(UpdateManager paramUpdateManager)
  {
    this.manager = paramUpdateManager;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.manager.startDownload();
  }
}
