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

public class WXAPIFactory {
    public static final String WECHAT = "com.tencent.mm";
    /** The API level of a WeChat that shares to the timeline. */
    public static final int TIMELINE_API = 0x21020001;
    public static final String ERRCODE = "_wxapi_baseresp_errcode";

    /** The requests that reached WeChat. */
    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            private boolean installed() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException ex) {
                    return false;
                }
            }

            public int getWXAppSupportAPI() {
                return installed() ? TIMELINE_API : 0;
            }

            public boolean registerApp(String id) {
                if (!installed() || !appId.equals(id)) {
                    return false;
                }
                registered = id;
                return true;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                if (!installed() || registered == null || req.message == null) {
                    return false;
                }
                sent.add(req);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERRCODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERRCODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
