/*
 * Shows a half-transparent, cancelable wait dialog on the FAQ activity while each page loads. The
 * dialog is kept in the activity's progressDialog field so the finish callback can close it.
 */
package com.aldevio.aishua.activity.settings;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * 点击常见问题显示出网页的运行
 * 
 */
final class FaqWebViewClient extends WebViewClient {

  /**
   * 上级：关联Activity
   */
  final FaqActivity faqActivity;

  FaqWebViewClient(FaqActivity activity) 
  {
    faqActivity = activity;
  }
  
  @Override
  public final void onPageFinished(WebView webView, String url)
  {
    // There is no null check here, so onPageStarted must have created the dialog before a page
    // finishes.
    faqActivity.progressDialog.dismiss();
    super.onPageFinished(webView, url);
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    // A new navigation or redirect can start before the last page finished, so any dialog still
    // open is closed before it is replaced.
    if (faqActivity.progressDialog != null) {
      faqActivity.progressDialog.dismiss();
    }
    faqActivity.progressDialog = new ProgressDialog(faqActivity);
    faqActivity.progressDialog.setMessage("请稍候...");
    faqActivity.progressDialog.setCancelable(true);
    
    Window window = faqActivity.progressDialog.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    // An alpha of 0.5 makes the whole dialog window half transparent.
    wl.alpha = 0.5f;
    window.setAttributes(wl);
    
    faqActivity.progressDialog.show();
    super.onPageStarted(view, url, favicon);
  }

}
