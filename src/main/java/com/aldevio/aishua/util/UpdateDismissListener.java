/*
 * OK handler for the "already up to date" dialog; it only dismisses the dialog and starts neither
 * a download nor a welcome-screen step.
 */
package com.aldevio.aishua.util;

import android.content.DialogInterface;

final class UpdateDismissListener
  implements DialogInterface.OnClickListener
{
  final UpdateManager manager;

  UpdateDismissListener(UpdateManager paramUpdateManager)
  {
    this.manager = paramUpdateManager;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
