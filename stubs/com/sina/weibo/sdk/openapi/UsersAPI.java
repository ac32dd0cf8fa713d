/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * the user's profile, from users/show.json.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        OpenAPIRequest.get(OpenAPIRequest.url("/2/users/show.json", appKey, accessToken)
                .appendQueryParameter("uid", String.valueOf(uid)), listener);
    }
}
