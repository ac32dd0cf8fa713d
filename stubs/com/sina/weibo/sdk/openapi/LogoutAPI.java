/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * revoking the access token at oauth2/revokeoauth2.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void logout(RequestListener listener) {
        OpenAPIRequest.get(OpenAPIRequest.url("/oauth2/revokeoauth2", appKey, accessToken), listener);
    }
}
