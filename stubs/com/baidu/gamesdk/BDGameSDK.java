/*
 * Stand-in for the Baidu game platform SDK (a sign-in and billing service that no registry here
 * serves). Nobody sits at its login or pay screens here: login is cancelled (-20) unless a test
 * signed an account in, and every payment is unpaid (-31) unless a test's own call set the next
 * payment's code. The float window's account switch and the session check are fired by tests.
 * The methods marked "Test control" are called by tests only.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {

    private static String accountUid;
    private static String accountToken;
    private static String loginUid;
    private static String loginAccessToken;
    private static Integer nextLoginCode;
    private static Integer nextPayCode;
    private static PayOrderInfo lastPayOrder;
    private static String lastNotifyUrl;
    private static boolean floatViewShown;
    private static IResponse<Void> changeAccountListener;
    private static IResponse<Void> sessionInvalidListener;

    public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> response) {
        boolean valid = sdkSetting.getAppID() > 0 && !TextUtils.isEmpty(sdkSetting.getAppKey());
        response.onResponse(valid ? 0 : -10, valid ? "init success" : "init failed", null);
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.d("BDGameSDK", "getAnnouncementInfo");
    }

    public static void login(IResponse<Void> response) {
        int code = nextLoginCode != null ? nextLoginCode : (accountUid != null ? 0 : -20);
        nextLoginCode = null;
        if (code == 0) {
            loginUid = accountUid;
            loginAccessToken = accountToken;
        }
        response.onResponse(code, "login " + code, null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        accountUid = null;
        accountToken = null;
        loginUid = null;
        loginAccessToken = null;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> response) {
        changeAccountListener = response;
    }

    public static void setSessionInvalidListener(IResponse<Void> response) {
        sessionInvalidListener = response;
    }

    public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
        lastPayOrder = payOrderInfo;
        lastNotifyUrl = notifyUrl;
        int code = nextPayCode != null ? nextPayCode : -31;
        nextPayCode = null;
        response.onResponse(code, "pay " + code, payOrderInfo);
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void destroy() {
        logout();
        nextLoginCode = null;
        nextPayCode = null;
        lastPayOrder = null;
        lastNotifyUrl = null;
        floatViewShown = false;
        changeAccountListener = null;
        sessionInvalidListener = null;
    }

    /** Test control: the account that the player signs in with at the login screen. */
    public static void testSignIn(String uid, String accessToken) {
        accountUid = uid;
        accountToken = accessToken;
    }

    /** Test control: the code that the next login answers. */
    public static void testSetNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** Test control: the code that the next payment answers (0 paid, -30 cancelled). */
    public static void testSetNextPayCode(int code) {
        nextPayCode = code;
    }

    /** Test control: the player switches to the signed-in account from the float window. */
    public static void testSwitchAccount(int code) {
        if (code == 0) {
            loginUid = accountUid;
            loginAccessToken = accountToken;
        }
        changeAccountListener.onResponse(code, "switch account " + code, null);
    }

    /** Test control: the platform finds the session expired. */
    public static void testExpireSession() {
        loginUid = null;
        loginAccessToken = null;
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    /** Test control: the order of the last payment. */
    public static PayOrderInfo testLastPayOrder() {
        return lastPayOrder;
    }

    /** Test control: the notify URL of the last payment. */
    public static String testLastNotifyUrl() {
        return lastNotifyUrl;
    }

    /** Test control: whether the float view shows. */
    public static boolean testFloatViewShown() {
        return floatViewShown;
    }
}
