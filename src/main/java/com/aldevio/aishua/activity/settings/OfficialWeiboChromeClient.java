/*
 * Reports the web view's load progress to its activity. The title reads Loading... while a page
 * loads and becomes the app name once loading completes.
 */
package com.aldevio.aishua.activity.settings;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aldevio.aishua.util.ResourceUtil;

/**
 * 
 * Web视图操作数据
 * 
 */
final class OfficialWeiboChromeClient extends WebChromeClient {

  /**
   * 所属的界面的关联类
   */
  final OfficialWeiboActivity officialWeiboActivity;

  OfficialWeiboChromeClient(OfficialWeiboActivity weibo) {
    officialWeiboActivity = weibo;
  }

  @Override
  public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    return super.onJsAlert(view, url, message, result);
  }
  
  @Override
  public final void onProgressChanged(WebView view, int progress) {
    officialWeiboActivity.setTitle("Loading...");
    // Progress runs from 0 to 100, but the activity's progress scale runs from 0 to 10000, so 45
    // becomes 4500.
    officialWeiboActivity.setProgress(progress * 100);
    if (progress == 100) {
      // At 100, the title set just above is replaced by the app_name string, which is looked up by
      // resource id.
      officialWeiboActivity.setTitle(ResourceUtil.getResourceId(officialWeiboActivity, "string", "app_name"));
    }
  }
}
