// Stand-in for the Weibo SDK's statuses API (StatusesAPI.update). A status is kept in `posted`
// (nothing is posted anywhere) and answered as the Weibo API answers: the new status as JSON.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.l;
import com.weibo.sdk.android.net.g;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    /** The statuses sent, as {access token, text, lat, long}. */
    public static final List<String[]> posted = new ArrayList<String[]>();

    private final com.weibo.sdk.android.a_2 token;

    public a_2(com.weibo.sdk.android.a_2 token) {
        this.token = token;
    }

    /** update(status, lat, long, listener) */
    public void a(String status, String lat, String lon, g listener) {
        if (token.token == null || token.token.length() == 0) {
            listener.a(new l("invalid_access_token"));
            return;
        }
        posted.add(new String[] {token.token, status, lat, lon});
        try {
            listener.a(new JSONObject().put("id", posted.size()).put("text", status).toString());
        } catch (JSONException e) {
            listener.a(new l(e.getMessage()));
        }
    }
}
