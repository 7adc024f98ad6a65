// Stand-in for the Weibo SDK's Weibo client entry (Weibo.getInstance): the app key and the
// redirect address that an authorization names. The SDK can't be had here; nothing is sent.
package com.weibo.sdk.android;

public class Weibo {
    public final String appKey;
    public final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo(appKey, redirectUrl);
    }
}
