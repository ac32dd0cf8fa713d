/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * a failed sign-in or request; the message holds Weibo's error reply where there is one.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
