/*
 * Runs app updates for one Activity: showUpdateDialog picks a dialog from updateStatus and the
 * static update fields, a confirm button calls startDownload, and DownloadThread then runs
 * downloadApk and installApk. Callers set status and text before showing the dialog. A callerName
 * of "welcomeActivity" makes the no-update case and the Cancel button hand control to
 * WelcomeActivity.loadUserInfo.
 */
package com.aldevio.aishua.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.WelcomeActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateManager
{
  /**
   * Built once from MyApplication.appName when the class loads, e.g. appName "shop" gives
   * "shop.apk".
   */
  private static String apkFileName = new StringBuilder(String.valueOf(MyApplication.appName)).append(".apk").toString();
  /**
   * These static fields are shared by every UpdateManager; updateMessage and downloadUrl must be
   * set before the dialogs and the download read them.
   */
  public static String updateMessage = "";
  public static String downloadUrl;
  private static String currentVersion = null;
  public static String serverVersion;
  public String updateStatus = "";
  Activity activity = null;
  String callerName = "";

  public UpdateManager(Activity a, String name)
  {
    this.activity = a;
    this.callerName = name;
  }

  public static File downloadApk(String url, ProgressDialog progressdialog)
    throws IOException
  {
    int i = 0;
    // Without mounted external storage nothing is fetched and null is returned.
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      HttpURLConnection httpconnection = (HttpURLConnection)new URL(url).openConnection();
      InputStream is = null;
      FileOutputStream fos = null;
      try
      {
      httpconnection.setConnectTimeout(5000);
      // The bar counts kilobytes: a 2,560,000-byte APK gives max 2500, and after 1,048,576 bytes
      // the progress reads 1024. An unknown length of -1 gives max 0.
      progressdialog.setMax(httpconnection.getContentLength() / 1024);
      is = httpconnection.getInputStream();
      // Saved in the app's external files directory; FileOutputStream truncates any earlier
      // download of the same name.
      File file = new File(progressdialog.getContext().getExternalFilesDir(null), apkFileName);
      fos = new FileOutputStream(file);
      BufferedInputStream bis = new BufferedInputStream(is);
      byte[] buffer = new byte[1024];
      while (true)
      {
		int len = bis.read(buffer);
		if (len == -1)
		{
		  fos.close();
		  bis.close();
		  is.close();
		  break;
		}
		fos.write(buffer, 0, len);
		i += len;
		progressdialog.setProgress(i / 1024);
      }
      return file;
      }
      finally
      {
        // The nested finally blocks close the file, then the input stream, then disconnect, each
        // running even if the step before throws; closing again after the loop's own close has no
        // effect.
        try
        {
          if (fos != null)
            fos.close();
        }
        finally
        {
          try
          {
            if (is != null)
              is.close();
          }
          finally
          {
            httpconnection.disconnect();
          }
        }
      }
    }
    return null;
  }

  public final String loadCurrentVersion()
  {
	  // Stores the versionName in the shared static field as well as returning it.
	  UpdateManager.currentVersion = getVerCode(this.activity, this.activity.getPackageName());
    return currentVersion;
  }

  protected final void installApk(File file)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    this.activity.startActivity(intent);
  }

  public final void showUpdateDialog()
  {
    // Status "2": the welcome screen continues directly and other callers get an "already latest"
    // notice. "1": the update message with only a confirm button. "0": confirm plus cancel. Any
    // other value shows nothing.
    if (this.updateStatus.equals("2"))
    {
      if (this.callerName.equals("welcomeActivity"))
        ((WelcomeActivity)this.activity).loadUserInfo();
      else
      {
        AlertDialog.Builder localBuilder3 = new AlertDialog.Builder(this.activity);
        localBuilder3.setTitle("版本提示").setMessage("当前版本已是最新").setPositiveButton("确定", new UpdateDismissListener(this));
        localBuilder3.show();
      }
    } else if (this.updateStatus.equals("1")) {
		AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(this.activity);
		localBuilder1.setTitle("版本更新").setMessage(updateMessage).setPositiveButton("确定", new UpdateDownloadListener(this));
		localBuilder1.show();
	} else if (this.updateStatus.equals("0")) {
		AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.activity);
		localBuilder2.setTitle("版本更新").setMessage(updateMessage).setPositiveButton("确定", new UpdateRetryListener(this))
				.setNegativeButton("取消", new UpdateCancelListener(this));
		localBuilder2.show();
	}
  }

  protected final void startDownload()
  {
    ProgressDialog progressdialog = new ProgressDialog(this.activity);
    // Style 1 is ProgressDialog.STYLE_HORIZONTAL, the bar that downloadApk's max and progress
    // drive.
    progressdialog.setProgressStyle(1);
    progressdialog.setMessage("正在下载更新");
    progressdialog.show();
    // The download runs off the UI thread; the dialog stays open until DownloadThread dismisses
    // it.
    new DownloadThread(this, progressdialog).start();
  }

  public final String getVerCode(Context context, String paramString)
  {
	      String str = null;
	      try
	      {
	        // Returns the named package's versionName, not its versionCode, or null when the
	        // package is not installed.
	        str = context.getPackageManager().getPackageInfo(paramString, 0).versionName;
	        return str;
	      }
	      catch (PackageManager.NameNotFoundException localNameNotFoundException)
	      {
	      }
	      return null;
	    }
}
