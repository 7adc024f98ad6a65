package com.aldevio.aishua.listener;

import android.util.Log;

import com.weibo.sdk.android.l;

/**
 * Logs a request's outcome and response text under the tag that WeiboAuthListener also uses.
 */
final class WeiboRequestListener implements com.weibo.sdk.android.net.g {
	final WeiboAuthListener authListener;
	WeiboRequestListener(WeiboAuthListener authListener){
		this.authListener = authListener;
	}
	@Override
	public final void a(l e) {
		Log.e("AuthDialogListener", String.valueOf(e.getMessage()));
	}

	@Override
	public final void a(String response) {
		Log.e("AuthDialogListener", "weibo request complete" + response);
	}
}
