/*
 * Shares a fixed text through WeChat, either to a friend chat or to moments, or starts Sina Weibo
 * single sign-on. onCreate creates the WeChat API object and hides the moments option for older
 * WeChat installs. The share methods build a text message request. The Weibo path keeps its SSO
 * handler so that onActivityResult can forward the login result to it.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.aldevio.aishua.share.WeiboShareListener;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.tencent.mm.sdk.a.WXMediaMessage;
import com.tencent.mm.sdk.a.WXTextObject;

/**
 * 分享给朋友
 *
 */
public class ShareActivity extends Activity {

	/** 微信分享对象 */
	private com.tencent.mm.sdk.a.IWXAPI wxApi;
	/** sso控制器 */
	private com.weibo.sdk.android.b.SsoHandler ssoHandler;
	
	/** 认证信息 */
	private com.weibo.sdk.android.Weibo authInfo;
	/** 分享内容 */
	private String shareText = "我在用测试，见证移动互联网刷卡时代的到来";

	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	/**
	 * 分享到朋友圈
	 * @param v
	 */
	public void wxcircle(View v) {
		// A new API object is created and registered on each tap, replacing the one made in
		// onCreate.
		wxApi = com.tencent.mm.sdk.a.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		WXTextObject textObj = new WXTextObject();
		textObj.text = shareText;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = "Will be ignored";
		msg.description = shareText;
		com.tencent.mm.sdk.a.SendMessageToWX.Req req = new com.tencent.mm.sdk.a.SendMessageToWX.Req();
		// "text" plus the current milliseconds gives each request its own transaction tag, for
		// example "text" followed by a 13-digit time.
		req.transaction = withTimestamp("text");
		req.message = msg;
		// Scene 1 here and scene 0 in wxfriend are the only difference between the two requests.
		req.scene = 1;
		wxApi.sendReq(req);
	}

	/**
	 * 分享给好友
	 * @param v
	 */
	public void wxfriend(View v) {
		// Relies on the wxApi created in onCreate or by an earlier moments share.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		WXTextObject textObj = new WXTextObject();
		textObj.text = shareText;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = "Will be ignored";
		msg.description = shareText;
		com.tencent.mm.sdk.a.SendMessageToWX.Req req = new com.tencent.mm.sdk.a.SendMessageToWX.Req();
		req.transaction = withTimestamp("text");
		req.message = msg;
		req.scene = 0;
		wxApi.sendReq(req);
	}

	/**
	 * 新浪微博
	 * @param v
	 */
	public void sinaweibo(View view) {
		// 检查新浪微博是否已经安装或者存在
		if (NetworkUtil.isAppInstalled(this, "com.sina.weibo")) {
			// The Weibo auth object is built once and then reused, while a new SSO handler is made
			// on each tap.
			if(authInfo == null) {
				authInfo = com.weibo.sdk.android.Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.baidu.com");
			}
			
			ssoHandler = new com.weibo.sdk.android.b.SsoHandler(this, authInfo);
			ssoHandler.authorize(new WeiboShareListener(this));
			
		} else {
			Toast.makeText(
					this,
					ResourceUtil.getResId(this, "string", "weibo_notexist_tip"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 将结果交给sso控制器处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null until a Weibo login has been started, so results from other activities are not
		// forwarded.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private static String withTimestamp(String str) {
		return str + System.currentTimeMillis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "apprecommend"));
		wxApi = com.tencent.mm.sdk.a.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 微信版本过低时隐藏朋友圈分享
		if (wxApi.getWXAppSupportAPI() < 553779201) {
			View sperate = findViewById(ResourceUtil.getResId(this, "id", "sperateline"));
			sperate.setVisibility(View.GONE);
			View wecircle = findViewById(ResourceUtil.getResId(this, "id", "wecircle"));
			wecircle.setVisibility(View.GONE);
		}
	}
}
