/*
 * Loads a remote web page into a WebView and passes the phone number saved under PHONENUMBER in
 * the aishua preferences as a query parameter.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import com.aldevio.aishua.util.ResourceUtil;

public class ReferenceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getResourceId(this, "layout", "reference"));
		WebView webview = (WebView)findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
		SharedPreferences settings = getSharedPreferences("aishua", Context.MODE_PRIVATE);
		// With no saved number this is null, and string concatenation then sends the text "null"
		// as the parameter.
		String phoneNumber = settings.getString("PHONENUMBER", null);
		webview.loadUrl("http://203.0.113.20:8092/Vpm/199012.tran?EPOSFLG=1&phoneNumber="+phoneNumber);
	}
}
