// Stand-in for the WeChat SDK's send request (SendMessageToWX.Req).
package com.tencent.mm.sdk.a;

public class j {
    /** transaction */
    public String a;
    /** message */
    public p b;
    /** scene: 0 a friend (session), 1 the timeline */
    public int c_3;
}
