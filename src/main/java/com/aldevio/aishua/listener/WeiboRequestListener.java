/*
 * Logs the reply or the error of the status update that WeiboAuthListener starts, under the same
 * log tag that listener uses.
 */
package com.aldevio.aishua.listener;

import android.util.Log;

import com.weibo.sdk.android.WeiboException;

final class WeiboRequestListener implements com.weibo.sdk.android.net.RequestListener {
	final WeiboAuthListener authListener;
	WeiboRequestListener(WeiboAuthListener authListener){
		this.authListener = authListener;
	}
	@Override
	public final void onError(WeiboException e) {
		Log.e("AuthDialogListener", String.valueOf(e.getMessage()));
	}

	@Override
	public final void onComplete(String response) {
		Log.e("AuthDialogListener", "weibo request complete" + response);
	}
}
