// Stand-in for the Weibo SDK's request listener interface (RequestListener).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
    /** the request's answer */
    void onComplete(String response);

    /** the request failed */
    void onError(WeiboException error);
}
