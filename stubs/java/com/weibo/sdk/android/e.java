// Stand-in for the Weibo SDK's Weibo client entry (Weibo.getInstance): the app key and the
// redirect address that an authorization names. The SDK can't be had here; nothing is sent.
package com.weibo.sdk.android;

public class e {
    public final String appKey;
    public final String redirectUrl;

    private e(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static e a(String appKey, String redirectUrl) {
        return new e(appKey, redirectUrl);
    }
}
