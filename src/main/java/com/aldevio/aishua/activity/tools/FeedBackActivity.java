package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.aldevio.aishua.session.SessionManager;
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
		setContentView(ResourceUtil.getResId(this, "layout", "feedback"));
		WebView webView = (WebView) findViewById(ResourceUtil.getResId(this, "id", "webview"));
		webView.loadUrl("http://203.0.113.20:8092/posm/200146.tran?EPOSFLG=1&phonenumber="
				+ SessionManager.getInstance().getPhoneNumber());
		webView.setWebChromeClient(new FeedbackChromeClient(this));
		webView.setWebViewClient(new FeedbackWebViewClient(this));
	}
}
