// Stand-in for the WeChat SDK's answer (BaseResp): its error code.
package com.tencent.mm.sdk.a;

public class BaseResp {
    /** 0 sent, -2 cancelled, -4 refused */
    public int errCode;
}
