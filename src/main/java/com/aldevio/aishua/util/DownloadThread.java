/*
 * Background worker for one update download: it fetches the APK from UpdateManager.downloadUrl
 * while feeding a progress dialog, waits three seconds, starts the installer and closes the
 * dialog. Failures are handed back to the UI thread.
 */
package com.aldevio.aishua.util;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.io.File;

final class DownloadThread extends Thread
{
  private final ProgressDialog progressDialog;
  final UpdateManager manager;

  DownloadThread(UpdateManager updateManager, ProgressDialog pd)
  {
	  super();
	  this.manager = updateManager;
	  this.progressDialog = pd;
  }

  public final void run()
  {
    try
    {
      // Without mounted external storage this returns null, installApk then throws on the null
      // file, and the catch branch runs.
      File file = UpdateManager.downloadApk(UpdateManager.downloadUrl, this.progressDialog);
      sleep(3000L);
      this.manager.installApk(file);
      this.progressDialog.dismiss();
    }
    catch (Exception localException)
    {
      localException.getMessage();
      // a failed download ends the progress dialog too, and tells so and offers the update again
      this.progressDialog.dismiss();
      // Toasts and dialogs must be created on the main thread, so these calls are posted there.
      this.manager.activity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          Toast.makeText(manager.activity, "下载失败", Toast.LENGTH_SHORT).show();
          manager.showUpdateDialog();
        }
      });
    }
  }
}
