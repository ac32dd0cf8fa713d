/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * the user's profile, from users/show.json.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI extends OpenAPIRequest {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(appKey, accessToken);
    }

    public void show(long uid, RequestListener listener) {
        get(url("/2/users/show.json").appendQueryParameter("uid", String.valueOf(uid)), listener);
    }
}
