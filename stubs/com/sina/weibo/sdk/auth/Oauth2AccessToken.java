/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * an access token, its uid and its expiry time (milliseconds since the epoch).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    /**
     * Reads uid, access_token and expires_in (seconds from now); a missing or bad expires_in
     * gives a token that has expired.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(values.getString("uid", ""));
        accessToken.setToken(values.getString("access_token", ""));
        try {
            long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
            accessToken.setExpiresTime(System.currentTimeMillis() + expiresIn * 1000);
        } catch (NumberFormatException e) {
            accessToken.setExpiresTime(0);
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
