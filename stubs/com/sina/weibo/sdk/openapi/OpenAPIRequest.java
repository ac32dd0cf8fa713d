/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * the base of the open API classes, holding the app key and access token that every request
 * carries; a request is one GET to Weibo's open API at https://api.weibo.com over HttpURLConnection, on the calling
 * thread. The reply's body goes to onComplete; an error reply (its body, Weibo's error JSON) or an
 * I/O failure goes to onWeiboException.
 */
package com.sina.weibo.sdk.openapi;

import android.net.Uri;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class OpenAPIRequest {

    static final String API_SERVER = "https://api.weibo.com";

    private final String appKey;
    private final Oauth2AccessToken accessToken;

    OpenAPIRequest(String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    Uri.Builder url(String path) {
        return Uri.parse(API_SERVER + path).buildUpon()
                .appendQueryParameter("source", appKey)
                .appendQueryParameter("access_token", accessToken.getToken());
    }

    static void get(Uri.Builder url, RequestListener listener) {
        String body;
        boolean ok;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
            try {
                ok = connection.getResponseCode() < 400;
                body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            listener.onWeiboException(new WeiboException(String.valueOf(e.getMessage())));
            return;
        }
        if (ok) {
            listener.onComplete(body);
        } else {
            listener.onWeiboException(new WeiboException(body));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
