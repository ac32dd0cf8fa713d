/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * revoking the access token at oauth2/revokeoauth2.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI extends OpenAPIRequest {

    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(appKey, accessToken);
    }

    public void logout(RequestListener listener) {
        get(url("/oauth2/revokeoauth2"), listener);
    }
}
