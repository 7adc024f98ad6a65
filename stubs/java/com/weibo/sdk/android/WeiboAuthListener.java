// Stand-in for the Weibo SDK's authorization listener interface (WeiboAuthListener).
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    /** cancelled */
    void onCancel();

    /** authorized: the values (access_token, expires_in ...) */
    void onComplete(Bundle values);

    /** the authorization page failed */
    void onError(WeiboDialogError error);

    /** the authorization was refused */
    void onWeiboException(WeiboException error);
}
