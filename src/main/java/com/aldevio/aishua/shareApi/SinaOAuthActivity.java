/*
 * Shows the Weibo authorization page in a WebView. AuthWebViewClient watches its page loads for
 * the redirect that carries the code.
 */
package com.aldevio.aishua.shareApi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 使用新浪微博的OAuth2登录授权页面
 */
public class SinaOAuthActivity extends Activity {

	/**
	 * Public because AuthWebViewClient loads links into it directly.
	 */
	public WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "sina_oauth_webview"));
		webView = (WebView) this.findViewById(ResourceUtil.getResourceId(this, "id", "oauth_webview"));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setFocusable(true);
		// The page address is the server base URL joined with the authorize path and query from
		// SinaConfig.
		webView.loadUrl(MyApplication.serverUrl + SinaConfig.authUrl);
		webView.setWebViewClient(new AuthWebViewClient(this));
	}

}
