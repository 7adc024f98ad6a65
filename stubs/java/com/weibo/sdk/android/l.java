// Stand-in for the Weibo SDK's request/authorization error (WeiboException).
package com.weibo.sdk.android;

public class l extends Exception {
    public l(String message) {
        super(message);
    }
}
