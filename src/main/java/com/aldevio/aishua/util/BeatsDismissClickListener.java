/*
 * Cancel handler for the Beats Audio dialog; it only dismisses the dialog and does not touch the
 * outer dialogShown flag.
 */
package com.aldevio.aishua.util;

import android.content.DialogInterface;

final class BeatsDismissClickListener
  implements DialogInterface.OnClickListener
{
  final AudioEffectChecking.BeatsAudioReceiver receiver;

  BeatsDismissClickListener(AudioEffectChecking.BeatsAudioReceiver paramContext)
  {
    this.receiver = paramContext;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
