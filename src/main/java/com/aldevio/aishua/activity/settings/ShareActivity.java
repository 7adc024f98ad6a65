/*
 * Recommends the app to friends through weibo or WeChat. sinaweibo starts an SSO authorization
 * when the weibo app is installed. onActivityResult hands the returned result to that same
 * SsoHandler so the authorization can finish. wxcircle and wxfriend send the same text, differing
 * only in scene: 1 for the friends circle and 0 for a single friend. onCreate hides the circle
 * entry when the installed WeChat reports too low a support level.
 */
package com.aldevio.aishua.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.listener.WeiboAuthListener;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 设置界面->推荐给朋友
 */
public class ShareActivity extends BaseActivity {

    /**
     * Public and static, so its value outlives any single instance of this activity.
     */
    public static com.weibo.sdk.android.Oauth2AccessToken accessToken = null;
    private com.tencent.mm.sdk.a.IWXAPI wxApi = null;
    private String shareText = "我在用测试，见证移动互联网刷卡时代的到来";
    /**
     * Created fresh on each weibo tap. onActivityResult ignores results while it is still null.
     */
    private com.weibo.sdk.android.b.SsoHandler ssoHandler = null;
    private com.weibo.sdk.android.Weibo weibo = null;

    /**
     * Builds a transaction id from the prefix plus the current milliseconds. Example: "text" at
     * 1700000000123 ms gives "text1700000000123". A null id gives the digits alone.
     */
    private static String appendTimestamp(String id) {
        if (id == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return id + System.currentTimeMillis();
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "apprecommend"));
        wxApi = com.tencent.mm.sdk.a.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Below this support level, both the circle entry and its divider line are hidden.
        if (wxApi.getWXAppSupportAPI() < 553779201) {
            findViewById(ResourceUtil.getResourceId(this, "id", "sperateline")).setVisibility(View.GONE);
            findViewById(ResourceUtil.getResourceId(this, "id", "wecircle")).setVisibility(View.GONE);
        }
    }

    //分享到新浪微博
    public void sinaweibo(View v) {
        if (NetworkUtil.isAppInstalled(this, "com.sina.weibo")) {
            // The Weibo instance is created once and reused on later taps. The SsoHandler is not
            // reused.
            if (weibo == null) {
                weibo = com.weibo.sdk.android.Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.baidu.com");
            }
            ssoHandler = new com.weibo.sdk.android.b.SsoHandler(this, weibo);
            ssoHandler.authorize(new WeiboAuthListener(this));
        } else {
            Toast.makeText(this, ResourceUtil.getResourceId(this, "string", "weibo_notexist_tip"), Toast.LENGTH_SHORT).show();
        }
    }

    //分享到朋友圈
    public void wxcircle(View v) {
        // wxcircle creates and registers a new API object on each tap. wxfriend reuses the one
        // made in onCreate.
        wxApi = com.tencent.mm.sdk.a.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        com.tencent.mm.sdk.a.WXTextObject textObj = new com.tencent.mm.sdk.a.WXTextObject();
        textObj.text = shareText;
        com.tencent.mm.sdk.a.WXMediaMessage msg = new com.tencent.mm.sdk.a.WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = "Will be ignored";
        msg.description = shareText;
        com.tencent.mm.sdk.a.SendMessageToWX.Req req = new com.tencent.mm.sdk.a.SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        // Scene 1 sends to the friends circle, and wxfriend uses 0 to send to a single friend.
        req.scene = 1;
        wxApi.sendReq(req);
    }

    //分享到朋友
    public void wxfriend(View v) {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        com.tencent.mm.sdk.a.WXTextObject textObj = new com.tencent.mm.sdk.a.WXTextObject();
        textObj.text = shareText;
        com.tencent.mm.sdk.a.WXMediaMessage msg = new com.tencent.mm.sdk.a.WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = "Will be ignored";
        msg.description = shareText;
        com.tencent.mm.sdk.a.SendMessageToWX.Req req = new com.tencent.mm.sdk.a.SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        req.scene = 0;
        wxApi.sendReq(req);
    }

}
