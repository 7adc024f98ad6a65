/*
 * Shows the online feedback page in a WebView, with chrome and page clients attached after the
 * load has been started.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 在线反馈
 * 
 */
public class FeedBackActivity extends Activity {
	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * 我要回复
	 * 
	 * @param v
	 */
	public void reply(View v) {

	}

	/**
	 * 提交
	 * 
	 * @param v
	 */
	public void submit(View v) {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "feedback"));
		WebView webView = (WebView) findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
		// The URL is the application's server base followed by transaction 200146, with the
		// session phone number as a query parameter, so the base must end with a separator.
		webView.loadUrl(MyApplication.serverUrl + "200146.tran?EPOSFLG=1&phonenumber="
				+ AppSession.getInstance().getPhoneNumber());
		webView.setWebChromeClient(new FeedbackChromeClient(this));
		webView.setWebViewClient(new FeedbackWebViewClient(this));
	}
}
