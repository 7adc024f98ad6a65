// Stand-in for the Weibo SDK's access token (Oauth2AccessToken): the token and its lifetime.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    public final String token;
    public final String expiresIn;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }
}
