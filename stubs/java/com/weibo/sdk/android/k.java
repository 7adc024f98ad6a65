// Stand-in for the Weibo SDK's dialog error (WeiboDialogError).
package com.weibo.sdk.android;

public class k extends Exception {
    public k(String message) {
        super(message);
    }
}
