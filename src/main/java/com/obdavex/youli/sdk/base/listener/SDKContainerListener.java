/*
 * Callbacks through which the results of SDK init, login, logout and pay reach the game. A
 * successful login also passes the activity and the user data.
 */
package com.obdavex.youli.sdk.base.listener;

import android.app.Activity;

import com.obdavex.youli.sdk.base.bean.SDKUserData;

/**
 * SDKContainer的结果回调，由游戏在doInit时传入
 */
public interface SDKContainerListener {

    void initFinish(boolean success);

    void loginSuccess(Activity activity, SDKUserData sdkUserData);

    void loginFailure();

    void loginCancel();

    void logouFinish(boolean success);

    void paySuccess();

    void payFailure();

    void payCancel();
}
