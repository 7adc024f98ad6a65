// Stand-in for the Weibo SDK's access token (Oauth2AccessToken): the token and its lifetime.
package com.weibo.sdk.android;

public class a_2 {
    public final String token;
    public final String expiresIn;

    public a_2(String token, String expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }
}
