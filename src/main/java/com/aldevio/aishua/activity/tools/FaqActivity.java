/*
 * Shows help pages in a WebView, choosing the page by a transaction code passed in the launching
 * intent. onCreate reads the code, sets the title, loads a server page named after the code, and
 * then attaches a client for page events.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevio.aishua.session.SessionManager;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 帮助信息
 */
public class FaqActivity extends Activity {
	/** 标题显示的控件 */
	private TextView titleView;
	ProgressDialog progressDialog;

	public void back(View v) {
		finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取传递过来的交易码，根据交易码加载不同的帮助信息
		
		Bundle bundle=getIntent().getExtras();
		// The launching intent must carry a "Trancode" string extra, because every later step
		// compares it or builds the URL from it.
		String trancode=bundle.getString("Trancode");

		setContentView(ResourceUtil.getResId(this, "layout", "faq"));
		// 初始化控件
		titleView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "faq_title"));
		WebView webView = (WebView) findViewById(ResourceUtil.getResId(this, "id", "webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		// The title defaults to 帮助. Code 300134 also adds the session phone number to the query,
		// and code 200132 only changes the title to 常见问题.
		titleView.setText("帮助");
		// 根据交易码，加载不同的帮助信息
		if (trancode.equals("300134"))
			webView.loadUrl("http://203.0.113.20:8092/Vpm/" + trancode + ".tran?EPOSFLG=2&&PHONENUMBER="
					+ SessionManager.getInstance().getPhoneNumber());
		else {
			if (trancode.equals("200132"))
				titleView.setText("常见问题");
			webView.loadUrl("http://203.0.113.20:8092/Vpm/" + trancode + ".tran?EPOSFLG=2");
		}
		// 设置WebViewClient
		webView.setWebViewClient(new FaqWebViewClient(this));
	}
}
