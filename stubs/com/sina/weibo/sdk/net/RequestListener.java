/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * the reply to a request to Weibo's open API.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
