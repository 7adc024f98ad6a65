/*
 * Posts the text typed in SinaWeiBoActivity as a Weibo status, using the token stored by the OAuth
 * flow, and only logs the server reply.
 */
package com.aldevio.aishua.shareApi;

import android.util.Log;
import android.view.View;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.HttpRequester;

import java.net.URLEncoder;

/**
 * 发送微博按钮点击事件
 */
final class PostClickListener implements View.OnClickListener
{
    final SinaWeiBoActivity activity;

    PostClickListener(SinaWeiBoActivity sinaweiboactivity)
    {
        activity = sinaweiboactivity;
    }

    @Override
    public final void onClick(View view)
    {
        String str1 = "";
        str1 = activity.contentEdit.getText().toString().trim();
        // Builds a form body. The status is URL-encoded with the platform default charset, so "hi
        // there" is sent as hi+there.
        str1 = (new StringBuilder("format=json&access_token=")).append(SinaConfig.accessToken).append("&status=").append(URLEncoder.encode(str1.trim())).toString();
        String s = "";
        s = HttpRequester.request(MyApplication.serverUrl + "2/statuses/update.json?", str1);
        Log.e("发布请求结果", s);
    }
}
