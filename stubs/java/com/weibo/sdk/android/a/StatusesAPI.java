// Stand-in for the Weibo SDK's statuses API (StatusesAPI.update). A status is kept in `posted`
// (nothing is posted anywhere) and answered as the Weibo API answers: the new status as JSON.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {
    /** The statuses sent, as {access token, text, lat, long}. */
    public static final List<String[]> posted = new ArrayList<String[]>();

    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void update(String status, String lat, String lon, RequestListener listener) {
        if (token.token == null || token.token.length() == 0) {
            listener.onError(new WeiboException("invalid_access_token"));
            return;
        }
        posted.add(new String[] {token.token, status, lat, lon});
        try {
            listener.onComplete(new JSONObject().put("id", posted.size()).put("text", status).toString());
        } catch (JSONException e) {
            listener.onError(new WeiboException(e.getMessage()));
        }
    }
}
