/*
 * Handles the result of a Weibo login dialog. On success it builds an access token from the
 * returned bundle, posts a fixed status through StatusesAPI with a WeiboRequestListener for the
 * reply, and shows a share-success toast. Cancel and errors are only logged.
 */
package com.aldevio.aishua.listener;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.util.ResourceUtil;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

public final class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {
	private Context context;
	
	public WeiboAuthListener(Context context) {
		this.context = context;
	}
	
	@Override
	public final void onCancel() {
		Log.e("AuthDialogListener", "weibo cancel?");
	}
	
	@Override
	public final void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		com.weibo.sdk.android.Oauth2AccessToken accessToken = new com.weibo.sdk.android.Oauth2AccessToken(token,expires_in);
		// The toast below is shown as soon as this call returns, not when WeiboRequestListener
		// hears back.
		new com.weibo.sdk.android.a.StatusesAPI(accessToken).update("我在用测试，见证移动互联网刷卡时代的到来", "90.00", "90.00", new WeiboRequestListener(this));
		// Looks up the message id by the name share_success among the string resources, through
		// ResourceUtil and the application context.
		Toast.makeText(context, ResourceUtil.getResourceId(context.getApplicationContext(), "string", "share_success"),	Toast.LENGTH_SHORT).show();
		Log.e("ToolsActivity", "weibo share success");
	}
	
	@Override
	public final void onError(WeiboDialogError dialogError) {
		Log.e("AuthDialogListener", String.valueOf(dialogError.getMessage()));
	}

	@Override
	public final void onWeiboException(WeiboException weiboException) {
		Log.e("AuthDialogListener", String.valueOf(weiboException.getMessage()));
	}
}
