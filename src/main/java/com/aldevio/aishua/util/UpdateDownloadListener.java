/*
 * OK handler for the status "1" update dialog, which has no cancel button; it starts the APK
 * download through the manager.
 */
package com.aldevio.aishua.util;

import android.content.DialogInterface;

final class UpdateDownloadListener
  implements DialogInterface.OnClickListener
{
  final UpdateManager manager;

  UpdateDownloadListener(UpdateManager paramUpdateManager)
  {
    this.manager = paramUpdateManager;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.manager.startDownload();
  }
}
