/*
 * Shows a single WebView that opens OAuthConfig.url with JavaScript enabled, and hands its page
 * events to an OAuthWebViewClient bound to this activity.
 */
package com.aldevio.aishua;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.aldevio.aishua.util.ResourceUtil;

public class SinaOAuthActivity extends Activity {

    /**
     * Public, so code holding the activity, such as the client given this, can reach the view.
     */
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "sina_oauth_webview"));
        webView = (WebView)findViewById(ResourceUtil.getResourceId(this, "id", "oauth_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setFocusable(true);
        webView.loadUrl(OAuthConfig.url);
        webView.setWebViewClient(new OAuthWebViewClient(this));
    }
}
