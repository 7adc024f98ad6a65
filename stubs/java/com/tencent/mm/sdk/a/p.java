// Stand-in for the WeChat SDK's media message (WXMediaMessage).
package com.tencent.mm.sdk.a;

public class p {
    /** mediaObject */
    public Object e;
    /** title */
    public String b;
    /** description */
    public String c_3;
}
