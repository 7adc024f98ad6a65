/*
 * Opens a WebView on the address held in the weibo_url string resource, with JavaScript on,
 * network images allowed and cookies accepted. Page and browser-chrome events go to
 * WeiboWebViewClient and WeiboChromeClient.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.aldevio.aishua.util.ResourceUtil;

public class OfficialWeiboActivity extends Activity {
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "weibo_webview"));
        
        WebView webview = (WebView)findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
        webview.setWebChromeClient(new WeiboChromeClient(this));
        webview.setWebViewClient(new WeiboWebViewClient(this));  
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setJavaScriptEnabled(true);
        // CookieManager is process-wide, so this setting applies to every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        String url = getResources().getString(ResourceUtil.getResourceId(this, "string", "weibo_url"));
        webview.loadUrl(url);
        
    }  
}
