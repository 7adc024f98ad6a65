// Stand-in for the WeChat SDK's send message (SendMessageToWX), its request (Req) only.
package com.tencent.mm.sdk.a;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        /** 0 a friend (session), 1 the timeline */
        public int scene;
    }
}
