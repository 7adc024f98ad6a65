// Stand-in for the WeChat SDK's API interface (IWXAPI).
package com.tencent.mm.sdk.a;

import android.content.Intent;

public interface e {
    /** getWXAppSupportAPI: the API level of the installed WeChat, 0 when there is none */
    int a();

    /** registerApp(appId) */
    boolean a(String appId);

    /** sendReq(req) */
    boolean a(j req);

    /** handleIntent(intent, handler): hands WeChat's answer in the intent to the handler */
    boolean a(Intent intent, f handler);
}
