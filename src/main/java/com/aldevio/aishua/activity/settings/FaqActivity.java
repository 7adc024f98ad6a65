/*
 * Shows a help page in a WebView. Its address is built from the server URL and the transaction
 * code given in the launching intent's Trancode extra. Code 300134 also appends the session phone
 * number. Code 200132 changes the title to the FAQ heading. Any other code loads the plain page
 * under the default help title.
 */
package com.aldevio.aishua.activity.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 帮助页面，使用webview加载网页
 */
public class FaqActivity extends BaseActivity {

    ProgressDialog progressDialog = null;
    private TextView titleView = null;

    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent must carry extras with a Trancode string. Without them, data or
        // tranCode is null and the calls below throw.
        Bundle data = getIntent().getExtras();
        String tranCode = data.getString("Trancode");
        setContentView(ResourceUtil.getResourceId(this, "layout", "faq"));
        MyApplication.getInstance().addActivity(this);
        titleView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "faq_title"));
        WebView webView = (WebView) this.findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
        // JavaScript is enabled before any page is loaded, so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        titleView.setText("帮助");
        // Example: with Trancode 200132 the URL becomes serverUrl + "200132.tran?EPOSFLG=2" and
        // the title reads the FAQ heading.
        if (tranCode.equals("300134")) {
            webView.loadUrl(MyApplication.serverUrl + tranCode + ".tran?EPOSFLG=2&&PHONENUMBER=" + AppSession.getInstance().getPhoneNumber());
        } else {
            if (tranCode.equals("200132"))
                titleView.setText("常见问题");
            webView.loadUrl(MyApplication.serverUrl + tranCode + ".tran?EPOSFLG=2");
        }
        webView.setWebViewClient(new FaqWebViewClient(this));
    }
}
