// Stand-in for the Weibo SDK's single-sign-on handler (SsoHandler). authorize asks the Weibo
// app (com.sina.weibo) for a token with startActivityForResult; authorizeCallBack reads its answer
// and tells the listener, as the SDK does. The Weibo app itself is outside: a test plays it.
package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.l;

public class a_2 {
    public static final int REQUEST_CODE = 32973;

    private final Activity activity;
    private final e weibo;
    private g listener;

    public a_2(Activity activity, e weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    /** authorize(listener) */
    public void a(g listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("appKey", weibo.appKey);
        intent.putExtra("redirectUri", weibo.redirectUrl);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** authorizeCallBack(requestCode, resultCode, data) */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.a();
        } else if (data.getStringExtra("error") != null) {
            listener.a(new l(data.getStringExtra("error")));
        } else {
            listener.a(data.getExtras());
        }
    }
}
