/*
 * Drives the SDK container against the BDGameSDK test hooks under Robolectric and checks the order
 * of callbacks the game sees. Each test starts from a destroyed SDK, a fresh GameActivity and a
 * new doInit with a recording listener, so every results list begins with "init true". Hooks set
 * the next login or pay code, or sign in, switch or expire a session. The assertions compare the
 * recorded strings, the pay order handed to the SDK and the messages the SDK or the container
 * logged.
 */
package com.obdavex.youli.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.obdavex.youli.game.GameActivity;
import com.obdavex.youli.sdk.base.bean.SDKGameInfo;
import com.obdavex.youli.sdk.base.bean.SDKInitInfo;
import com.obdavex.youli.sdk.base.bean.SDKPayData;
import com.obdavex.youli.sdk.base.bean.SDKUserData;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;
import com.obdavex.youli.sdk.base.listener.SDKContainerListener;
import com.obdavex.youli.sdk.replace.SDKContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKContainerTest {

    /**
     * Each listener call appends one string here, so the assertions check both which callbacks ran
     * and in what order.
     */
    private final List<String> results = new ArrayList<>();
    private final SDKContainerListener recorder = new SDKContainerListener() {
        public void initFinish(boolean success) { results.add("init " + success); }
        // Success records the uid and the code, which the tests expect to be the signed-in token.
        public void loginSuccess(Activity activity, SDKUserData data) { results.add("login " + data.getUid() + " " + data.getCode()); }
        public void loginFailure() { results.add("loginFailure"); }
        public void loginCancel() { results.add("loginCancel"); }
        public void logouFinish(boolean success) { results.add("logout " + success); }
        public void paySuccess() { results.add("paid"); }
        public void payFailure() { results.add("payFailure"); }
        public void payCancel() { results.add("payCancel"); }
    };
    private final SDKContainer container = SDKContainer.getInstance();
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void startGame() {
        // Destroys the SDK from any earlier test before the game activity starts.
        BDGameSDK.destroy();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The init result becomes the first entry in results.
        container.doInit(activity, new SDKInitInfo(), recorder);
    }

    /**
     * Builds an order whose id, product name, description and notify URI the pay test reads back
     * from the SDK. Only the amount varies between calls.
     */
    private SDKPayData payment(String amount) {
        SDKPayData pay = new SDKPayData();
        pay.setAmount(amount);
        pay.setOrderId("order-7");
        pay.setProductName("60 gems");
        pay.setPayDesc("gems for role 3");
        pay.setNotifyUri("https://game.test/notify");
        return pay;
    }

    @Test
    public void initSucceedsWithTheShippedSettingsAndFailsWithABadAppId() {
        // Setting a bad app id after the first init makes the second doInit report failure, so
        // "init false" follows the "init true" from @Before.
        SDKInnerConfig.FYSDK_PLATFORM_APPID = "0";
        container.doInit(activity, new SDKInitInfo(), recorder);
        assertEquals(List.of("init true", "init false"), results);
    }

    @Test
    public void loginReportsCancelFailureAndTheSignedInAccount() {
        // With nobody signed in and no code set, the login is reported as cancelled.
        container.doLogin(activity);
        // The next login, with code -21, is reported as a failure.
        BDGameSDK.testSetNextLoginCode(-21);
        container.doLogin(activity);
        // Once someone is signed in, that uid and token reach loginSuccess.
        BDGameSDK.testSignIn("9001", "token-9001");
        container.doLogin(activity);
        assertEquals(List.of("init true", "loginCancel", "loginFailure", "login 9001 token-9001"), results);
    }

    @Test
    public void switchAccountSessionExpiryAndLogout() {
        BDGameSDK.testSignIn("9001", "t1");
        container.doLogin(activity);
        BDGameSDK.testSignIn("9002", "t2");
        // Switch code 0 reports the newly signed-in account and -20 reports a cancel. The last
        // four entries cover the expiry, the logout and the final login, which ends in a cancel
        // once signed out.
        BDGameSDK.testSwitchAccount(0);
        BDGameSDK.testSwitchAccount(-20);
        BDGameSDK.testExpireSession();
        container.doLogout(activity);
        container.doLogin(activity);
        assertEquals(List.of("init true", "login 9001 t1", "login 9002 t2", "loginCancel",
                "logout true", "login 9002 t2", "logout true", "loginCancel"), results);
    }

    @Test
    public void payHandsTheOrderOnAndReportsUnpaidPaidAndCancel() {
        // With no pay code set the payment counts as failed. Code 0 then gives paid, and -30 gives
        // a cancel.
        container.doPay(activity, payment("6"));
        BDGameSDK.testSetNextPayCode(0);
        container.doPay(activity, payment("6"));
        BDGameSDK.testSetNextPayCode(-30);
        container.doPay(activity, payment("6"));
        assertEquals(List.of("init true", "payFailure", "paid", "payCancel"), results);

        // This is the order from the last call. Amount "6" arrives as 600 cents. Order id, product
        // name and description map to the serial, the product name and the extra info. The notify
        // URI is passed separately.
        PayOrderInfo order = BDGameSDK.testLastPayOrder();
        assertEquals(600, order.getTotalPriceCent());
        assertEquals(10, order.getRatio());
        assertEquals("order-7", order.getCooperatorOrderSerial());
        assertEquals("60 gems", order.getProductName());
        assertEquals("gems for role 3", order.getExtInfo());
        assertEquals("https://game.test/notify", BDGameSDK.testLastNotifyUrl());
    }

    @Test
    public void aFractionalAmountIsPaidInCentsAndAnEmptyOneFailsBeforePaying() {
        // An empty amount fails before any order reaches the SDK.
        container.doPay(activity, payment(""));
        assertNull(BDGameSDK.testLastPayOrder());
        assertEquals(List.of("init true", "payFailure"), results);

        BDGameSDK.testSetNextPayCode(0);
        // "6.5" becomes 650 cents, so a fractional amount is not truncated.
        container.doPay(activity, payment("6.5"));
        assertEquals(650, BDGameSDK.testLastPayOrder().getTotalPriceCent());
        assertEquals(List.of("init true", "payFailure", "paid"), results);
    }

    @Test
    public void floatViewLifecycleAndAdPageClosing() {
        // doSetting with true shows the float view, and with false hides it again.
        container.doSetting(activity, true);
        assertTrue(BDGameSDK.testFloatViewShown());
        container.doSetting(activity, false);
        assertFalse(BDGameSDK.testFloatViewShown());

        ShadowLog.clear();
        // Each pause and resume is forwarded to both the ad page and analytics, but stop goes only
        // to the ad page. Clearing the log first keeps earlier messages out.
        controller.pause().resume().pause().stop();
        assertEquals(List.of("ActivityAdPage onPause", "ActivityAnalytics onPause GameActivity",
                "ActivityAdPage onResume", "ActivityAnalytics onResume GameActivity",
                "ActivityAdPage onPause", "ActivityAnalytics onPause GameActivity",
                "ActivityAdPage onStop"), messages("BDGameSDK"));

        // Closing the ad page is reported to the game as a cancelled payment.
        ActivityAdPage.testClose();
        assertEquals(List.of("init true", "payCancel"), results);
    }

    @Test
    public void eachRoleAndCenterCallLogsItsOwnName() {
        SDKGameInfo info = new SDKGameInfo();
        // Clearing first keeps init logging out. Each call then logs only its own name under the
        // FYSDK tag, in call order.
        ShadowLog.clear();
        container.doUserCenter(activity);
        container.doExitGame(activity);
        container.doAntiAddiction(activity);
        container.doUploadGameInfo(activity, info);
        container.doCreateRole(activity, info);
        container.doEnterGame(activity, info);
        container.doUpdateRole(activity, info);
        container.doQuitRole(activity, info);
        assertEquals(List.of("---SDKContainer doUserCenter---", "---SDKContainer doExitGame---",
                "---SDKContainer doAntiAddiction---", "---SDKContainer doUploadGameInfo---",
                "---SDKContainer doCreateRole---", "---SDKContainer doEnterGame---",
                "---SDKContainer doUpdateRole---", "---SDKContainer doQuitRole---"), messages("FYSDK"));
    }

    /**
     * Collects the logged messages for one tag in order, dropping the level and the tag.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
