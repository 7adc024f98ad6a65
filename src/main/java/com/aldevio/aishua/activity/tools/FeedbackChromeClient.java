/*
 * Shows the feedback page's load progress on its screen: the title reads "Loading..." while the
 * page loads and changes to the app name once progress reaches 100.
 */
package com.aldevio.aishua.activity.tools;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aldevio.aishua.util.ResourceUtil;

/**
 * 
 * 在线反馈网页的加载进度
 * 
 */
final class FeedbackChromeClient extends WebChromeClient {

  /**
   * 所属的界面
   */
  final FeedBackActivity feedBackActivity;

  FeedbackChromeClient(FeedBackActivity feedBack) {
    feedBackActivity = feedBack;
  }

  @Override
  public final void onProgressChanged(WebView view, int progress) {
    feedBackActivity.setTitle("Loading...");
    // WebView reports 0 to 100 while the window progress scale is 0 to 10000.
    feedBackActivity.setProgress(progress * 100);
    // Only the final report of 100 puts the app name back; every earlier report sets "Loading..."
    // again.
    if (progress == 100) {
      feedBackActivity.setTitle(ResourceUtil.getResourceId(feedBackActivity, "string", "app_name"));
    }
  }
}
