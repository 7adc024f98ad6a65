package com.aldevio.aishua.activity.tools;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * 在线反馈网页中的链接在本界面打开
 * 
 */
final class FeedbackWebViewClient extends WebViewClient {

  /**
   * 所属的界面
   */
  final FeedBackActivity feedBackActivity;

  FeedbackWebViewClient(FeedBackActivity feedBack) {
    feedBackActivity = feedBack;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Every link loads inside this same WebView, no external browser opens.
    view.loadUrl(url);
    return true;
  }
}
