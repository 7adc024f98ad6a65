/*
 * OK handler for the Beats Audio dialog. It launches the system Settings screen using the Context
 * the broadcast arrived on, then dismisses the dialog.
 */
package com.aldevio.aishua.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class BeatsSettingsClickListener
  implements DialogInterface.OnClickListener
{
  final AudioEffectChecking.BeatsAudioReceiver receiver;
  private final Context context;

  BeatsSettingsClickListener(AudioEffectChecking.BeatsAudioReceiver paramContext, Context context)
  {
    this.receiver = paramContext;
    this.context = context;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  this.context.startActivity(new Intent("android.settings.SETTINGS"));
    paramDialogInterface.dismiss();
  }
}
