/*
 * Opens the official weibo page in a WebView, at the server URL joined to the weibo_url string
 * resource. The chrome and view clients are set before loading, and network images and JavaScript
 * are enabled. The process-wide CookieManager is set to accept cookies, which affects every
 * WebView in the app and not just this one.
 */
package com.aldevio.aishua.activity.settings;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 官方微博
 */
public class OfficialWeiboActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "weibo_webview"));
        MyApplication.getInstance().addActivity(this);
        WebView webView = (WebView) findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
        webView.setWebChromeClient(new OfficialWeiboChromeClient(this));
        webView.setWebViewClient(new OfficialWeiboWebViewClient(this));
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.loadUrl(MyApplication.serverUrl + getResources().getString(ResourceUtil.getResourceId(this, "string", "weibo_url")));
    }

}
