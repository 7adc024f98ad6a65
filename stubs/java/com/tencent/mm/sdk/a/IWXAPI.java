// Stand-in for the WeChat SDK's API interface (IWXAPI).
package com.tencent.mm.sdk.a;

import android.content.Intent;

public interface IWXAPI {
    /** The API level of the installed WeChat, 0 when there is none. */
    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);

    /** Hands WeChat's answer in the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
