// Stand-in for the Weibo SDK's request/authorization error (WeiboException).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
