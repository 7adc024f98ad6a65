/*
 * Shows a bulletin page from the server in a WebView. The address is MyApplication.serverUrl
 * followed by a fixed transaction path with EPOSFLG=1.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class BulletinActivity extends BaseActivity
{
  ProgressDialog progressDialog = null;

  public void back(View paramView)
  {
    finish();
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(ResourceUtil.getResourceId(this,"layout","bulletin"));
    MyApplication.getInstance().addActivity(this);
    WebView localWebView = (WebView)findViewById(ResourceUtil.getResourceId(this,"id","webview"));
    // loadUrl only starts the load, so JavaScript and the client set just after it still apply to
    // this page.
    localWebView.loadUrl(MyApplication.serverUrl + "199023.tran?EPOSFLG=1");
    localWebView.getSettings().setJavaScriptEnabled(true);
    // Page navigation is handled by BulletinWebViewClient, which is given this activity.
    localWebView.setWebViewClient(new BulletinWebViewClient(this));
  }
}
