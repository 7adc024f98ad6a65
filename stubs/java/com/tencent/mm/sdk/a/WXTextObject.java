// Stand-in for the WeChat SDK's text object (WXTextObject).
package com.tencent.mm.sdk.a;

public class WXTextObject {
    public String text;
}
