/*
 * Shows a bulletin page in a WebView loaded from a fixed server address with the EPOSFLG=1 query
 * parameter. Page navigation is handled by a BulletinWebViewClient bound to this activity, and
 * back closes the screen.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.aldevio.aishua.util.ResourceUtil;

public class BulletinActivity extends Activity {
	ProgressDialog progressDialog;
	
	
	public void back(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "bulletin"));
		WebView webView = (WebView) findViewById(ResourceUtil.getResId(this, "id", "webview"));
		String url = "http://203.0.113.10:8092/Vpm/199023.tran?EPOSFLG=1";
		webView.loadUrl(url);
		webView.setWebViewClient(new BulletinWebViewClient(this));
	}
	
}
