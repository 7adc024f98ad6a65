// Stand-in for the WeChat SDK's factory (WXAPIFactory.createWXAPI) and the API it makes. WeChat
// itself is outside: the API sees it as installed when the package com.tencent.mm is, keeps each
// request sent in `sent` (nothing is sent anywhere), and reads WeChat's answer from the intent
// that WeChat starts the app's entry screen with (extra ERRCODE).
package com.tencent.mm.sdk.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class n {
    public static final String WECHAT = "com.tencent.mm";
    /** The API level of a WeChat that shares to the timeline. */
    public static final int TIMELINE_API = 0x21020001;
    public static final String ERRCODE = "_wxapi_baseresp_errcode";

    /** The requests that reached WeChat. */
    public static final List<j> sent = new ArrayList<j>();

    public static e a(final Context context, final String appId) {
        return new e() {
            private String registered;

            private boolean installed() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException ex) {
                    return false;
                }
            }

            public int a() {
                return installed() ? TIMELINE_API : 0;
            }

            public boolean a(String id) {
                if (!installed() || !appId.equals(id)) {
                    return false;
                }
                registered = id;
                return true;
            }

            public boolean a(j req) {
                if (!installed() || registered == null || req.b == null) {
                    return false;
                }
                sent.add(req);
                return true;
            }

            public boolean a(Intent intent, f handler) {
                if (intent == null || !intent.hasExtra(ERRCODE)) {
                    return false;
                }
                b resp = new b();
                resp.a = intent.getIntExtra(ERRCODE, 0);
                handler.a(resp);
                return true;
            }
        };
    }
}
