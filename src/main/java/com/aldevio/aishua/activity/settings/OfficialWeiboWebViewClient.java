/*
 * Keeps navigation inside the web view: each link is loaded into the same view rather than handed
 * to another app.
 */
package com.aldevio.aishua.activity.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 *  Web视图中各种事件响应的Client
 * 
 */
final class OfficialWeiboWebViewClient extends WebViewClient 
{
  /**
   * 所属的界面的控制
   */
  final OfficialWeiboActivity officialWeiboActivity;

  OfficialWeiboWebViewClient(OfficialWeiboActivity weibo) {
    officialWeiboActivity = weibo;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true tells the WebView the URL is handled here, so it does not load it a second
    // time.
    view.loadUrl(url);
    return true;
  }
}
