// Stand-in for the WeChat SDK's event handler interface (IWXAPIEventHandler), its onResp only.
package com.tencent.mm.sdk.a;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
