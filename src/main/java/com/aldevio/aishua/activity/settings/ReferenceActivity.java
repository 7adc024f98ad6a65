/*
 * Shows the user guide by loading the server's 199012 transaction page into a WebView, passing the
 * stored phone number as a query parameter. No WebViewClient is set on this view.
 */
package com.aldevio.aishua.activity.settings;

import android.os.Bundle;
import android.webkit.WebView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 用户指引界面，使用WebView打开一个网页
 */
public class ReferenceActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "reference"));
		MyApplication.getInstance().addActivity(this);
		WebView webView = (WebView) findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
		webView.loadUrl(MyApplication.serverUrl + "199012.tran?EPOSFLG=1&phoneNumber=" + MyApplication.getPhone());
	}
}
