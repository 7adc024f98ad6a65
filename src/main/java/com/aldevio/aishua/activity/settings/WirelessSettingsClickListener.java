/*
 * Dialog button that closes its dialog and opens the system wireless settings screen on top of the
 * signature activity.
 */
package com.aldevio.aishua.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 打开无线网络设置的单击事件回调
 * 
 */
final class WirelessSettingsClickListener implements DialogInterface.OnClickListener 
{
  /**
   * 上级：关联的Activity
   */
  final ShowSignatureActivity signatureActivity;

  WirelessSettingsClickListener(ShowSignatureActivity signature) {
    signatureActivity = signature;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) 
  {
    dialog.dismiss();
    // The intent names only a system action, so the platform chooses which settings screen to
    // show.
    signatureActivity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
  }

}
