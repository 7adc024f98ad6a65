// Stand-in for the WeChat SDK's media message (WXMediaMessage).
package com.tencent.mm.sdk.a;

public class WXMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;
}
