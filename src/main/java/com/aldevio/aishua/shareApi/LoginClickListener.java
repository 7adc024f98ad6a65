/*
 * Handles the login button of SinaWeiBoActivity by opening SinaOAuthActivity, where the web login
 * obtains the access token that posting later needs.
 */
package com.aldevio.aishua.shareApi;

import android.content.Intent;
import android.view.View;

/**
 * 登陆按钮点击事件
 */
final class LoginClickListener implements View.OnClickListener
{
    final SinaWeiBoActivity activity;

    LoginClickListener(SinaWeiBoActivity sinaweiboactivity)
    {
        activity = sinaweiboactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent i = new Intent(activity, SinaOAuthActivity.class);
        activity.startActivity(i);
    }
}
