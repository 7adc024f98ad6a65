/*
 * Shows a loading dialog on the owning BulletinActivity while its WebView loads pages. Each page
 * start replaces the activity's shared progressDialog field with a new cancelable,
 * half-transparent dialog and shows it, and each page finish dismisses that same field. Because
 * the dialog lives on the activity, both callbacks always act on whichever dialog was created
 * last.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BulletinWebViewClient extends WebViewClient {
    final BulletinActivity activity;

    BulletinWebViewClient(final BulletinActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        this.activity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(final WebView paramWebView, final String paramString,
            final Bitmap paramBitmap) {
        // A new navigation or redirect can start before the previous page finished, so the old
        // dialog is dismissed before the field is overwritten and lost.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("请稍候...");
        this.activity.progressDialog.setCancelable(true);
        final Window window = this.activity.progressDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // An alpha of 0.5 on the dialog window's attributes makes the whole dialog half
        // transparent.
        lp.alpha = 0.5F;
        window.setAttributes(lp);
        this.activity.progressDialog.show();
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }
}
