// Stand-in for the Weibo SDK's authorization listener interface (WeiboAuthListener).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g {
    /** cancelled */
    void a();

    /** authorized: the values (access_token, expires_in ...) */
    void a(Bundle values);

    /** the authorization page failed */
    void a(k error);

    /** the authorization was refused */
    void a(l error);
}
