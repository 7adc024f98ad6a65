/*
 * Drives the Sina Weibo OAuth2 web login inside SinaOAuthActivity's WebView. When a page load
 * begins at the redirect address, it takes the authorization code from the query and exchanges it
 * for an access token on a background thread. It stores the token in SinaConfig.accessToken, which
 * PostClickListener later sends, then closes the activity.
 */
package com.aldevio.aishua.shareApi;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.HttpRequester;

final class AuthWebViewClient extends WebViewClient
{
    final SinaOAuthActivity activity;

    AuthWebViewClient(SinaOAuthActivity sinaoauthactivity)
    {
        super();
        activity = sinaoauthactivity;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        Log.i("onPageFinished", (new StringBuilder(String.valueOf(s))).append("网页加载完毕").toString());
        super.onPageFinished(webview, s);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        // Loading stops here so the redirect page is not shown, and the code is read from its
        // query.
        if (s.startsWith("http://www.baidu.com"))
        {
            webview.cancelLongPress();
            webview.stopLoading();
            final String code = Uri.parse(s).getQueryParameter("code");
            // The token request runs off the UI thread. If the code is absent, the request is
            // skipped and nothing more happens.
            new Thread()
            {
                public void run()
                {
                    String respose = "";
                    if (code != null)
                    {
                        respose = HttpRequester.request((new StringBuilder(MyApplication.serverUrl + com.aldevio.aishua.shareApi.SinaConfig.tokenUrl)).append(code).toString(), "");
                    }
                    if (respose != null && respose.startsWith("{\"access_token\":"))
                    {
                        // Example: for a reply beginning {"access_token":"abc","... the first
                        // colon follows the key, and +2 skips it and the opening quote. The first
                        // comma minus 1 stops before the closing quote, giving abc.
                        SinaConfig.accessToken = respose.substring(respose.indexOf(":") + 2, respose.indexOf(",") - 1);
                        // finish and Toast touch the UI, so they are posted back to the activity's
                        // thread.
                        activity.runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                activity.finish();
                                Toast.makeText(activity, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }.start();
        }
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        Log.i("shouldOverrideUrlLoading", s);
        // Each link is loaded explicitly into the activity's WebView before the default result is
        // returned.
        activity.webView.loadUrl(s);
        return super.shouldOverrideUrlLoading(webview, s);
    }
}
