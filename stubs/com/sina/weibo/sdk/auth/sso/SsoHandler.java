/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * it asks the Weibo client for a sign-in by starting its activity for result, and hands the result
 * that comes back to the listener. Without the Weibo client nothing answers; a test plays it.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
    public static final int REQUEST_CODE_AUTHORIZE = 0x5b0;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra("appKey", authInfo.getAppKey());
        intent.putExtra("redirectUri", authInfo.getRedirectUrl());
        intent.putExtra("scope", authInfo.getScope());
        activity.startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
    }

    /**
     * Answers only the request that authorize made, once.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AUTHORIZE || listener == null) {
            return;
        }
        WeiboAuthListener pending = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            pending.onComplete(data != null && data.getExtras() != null ? data.getExtras() : new Bundle());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            pending.onCancel();
        } else {
            pending.onWeiboException(new WeiboException("sign-in failed, result code " + resultCode));
        }
    }
}
