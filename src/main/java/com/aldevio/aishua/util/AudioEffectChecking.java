/*
 * Listens for a BEATS_NATIVE_NOTIFICATION broadcast and answers it with a dialog asking to switch
 * Beats Audio/BoomSound on or off, whose OK opens system settings. Every receiver built from one
 * outer instance shares its dialogShown flag, so further broadcasts stay silent while it is true.
 */
package com.aldevio.aishua.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AudioEffectChecking
{
	boolean dialogShown = false;
  
  public class BeatsAudioReceiver extends BroadcastReceiver
  {
    public BeatsAudioReceiver()
    {
    	// Inner, non-static class: it must be created from an AudioEffectChecking instance, which
    	// this keeps.
    	checking = AudioEffectChecking.this;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      if (paramIntent.getAction().equals("BEATS_NATIVE_NOTIFICATION"))
      {
    	  if (checking.dialogShown)
    	      return;
        else
		  {
		      // Set before show so a broadcast arriving while the dialog is up does not stack a
		      // second one.
		      checking.dialogShown = true;
		      new AlertDialog.Builder(paramContext).setMessage("请开启或关掉Beats Audio/BoomSound")
		              .setPositiveButton("OK", new BeatsSettingsClickListener(this,paramContext))
		              .setNegativeButton("Cancel", new BeatsDismissClickListener(this)).show();
		  }
      }
    }
    
    AudioEffectChecking checking;
  }
}
