// Stand-in for the Weibo SDK's request listener interface (RequestListener).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.l;

public interface g {
    /** the request's answer */
    void a(String response);

    /** the request failed */
    void a(l error);
}
