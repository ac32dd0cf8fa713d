/*
 * Connects the game's SDK calls to BDGameSDK through one shared instance. doInit stores the
 * listener, sets up the SDK with the app ID and key from SDKInnerConfig, and registers the session
 * and account-switch listeners. After that, login, logout and pay requests go to BDGameSDK, and
 * its result codes come back as listener calls. Every callback reads the listener saved by doInit,
 * so doInit has to run before the others. The doOn* methods follow the host activity's lifecycle:
 * doOnCreate builds the ad page and analytics objects that resume, pause and stop then drive, and
 * doOnDestroy shuts the SDK down.
 */
package com.obdavex.youli.sdk.replace;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.obdavex.youli.sdk.base.bean.SDKGameInfo;
import com.obdavex.youli.sdk.base.bean.SDKInitInfo;
import com.obdavex.youli.sdk.base.bean.SDKPayData;
import com.obdavex.youli.sdk.base.bean.SDKUserData;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;
import com.obdavex.youli.sdk.base.listener.SDKContainerListener;

import java.math.BigDecimal;

/**
 * @description：项目管理类（相当于Activity）
 */

public class SDKContainer {

    /**
     * volatile ensures another thread sees a fully built instance once the unsynchronized first
     * check in getInstance finds it non-null.
     */
    private static volatile SDKContainer instance = null;

    private ActivityAdPage mActivityAdPage;
    private ActivityAnalytics mActivityAnalytics;

    /**
     * Set only by doInit. Every callback and also doLogout, doPay and the ad page's close handler
     * read it. Results from login, session expiry and account switch all reach this same listener.
     */
    private SDKContainerListener containerlistener;

    private SDKContainer() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static SDKContainer getInstance() {
        if (instance == null) {
            synchronized (SDKContainer.class) {
                if (instance == null) {
                    instance = new SDKContainer();
                }
            }
        }
        return instance;
    }

    /**
     * SDK初始化
     */
    public void doInit(final Activity activity, SDKInitInfo sdkInitInfo, SDKContainerListener containerlistener) {

        // Stored first because the init callback and the two listeners registered below all call
        // through it.
        this.containerlistener = containerlistener;

        Log.d("FYSDK", "---SDKContainer doInit---");
        String platformVersion = "";

        Log.d("FYSDK", "---Platform Version---" + platformVersion);


        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // Integer.valueOf throws NumberFormatException if the configured app ID is not a whole
        // number, and doInit then ends before BDGameSDK.init is reached.
        mBDGameSDKSetting.setAppID(Integer.valueOf(SDKInnerConfig.FYSDK_PLATFORM_APPID));
        mBDGameSDKSetting.setAppKey(SDKInnerConfig.FYSDK_PLATFORM_APPKEY);

        /**
         * 设置为release模式
         */
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

        /**
         * 设置为竖屏模式
         */
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);

        BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0: //初始化成功
                        SDKContainer.this.containerlistener.initFinish(true);
                        // The announcement is requested only on a successful init, and only after
                        // the listener has been told.
                        BDGameSDK.getAnnouncementInfo(activity);
                        break;
                    case -10: //初始化失败
                        SDKContainer.this.containerlistener.initFinish(false);
                        break;
                    // Any code other than 0 and -10 is also reported as a failed init.
                    default:
                        SDKContainer.this.containerlistener.initFinish(false);
                        break;
                }
            }
        });


        // These listeners are registered right after init is requested rather than in its success
        // branch, so they are set up whatever the init result.
        setSessionInvalidListener(activity);
        doSwitchAccount(activity);

        if ("0".equals(SDKInnerConfig.FYSDK_GAME_ORIENTATION)) {
        }

    }

    /**
     * 登录
     */
    public void doLogin(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doLogin---");
        // On success, SDKUserData is filled from the access token and uid that BDGameSDK reports
        // after login. Any code other than 0, -20 and -21 counts as a failure.
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0: // 登陆成功
                        SDKUserData sdkUserData = new SDKUserData();
                        sdkUserData.setCode(BDGameSDK.getLoginAccessToken());
                        sdkUserData.setUid(BDGameSDK.getLoginUid());

                        SDKContainer.this.containerlistener.loginSuccess(activity, sdkUserData);
                        break;
                    case -21:
                        // 登陆失败或错误
                        SDKContainer.this.containerlistener.loginFailure();
                        break;
                    case -20:
                        // 登陆取消
                        SDKContainer.this.containerlistener.loginCancel();
                        break;
                    default:
                        SDKContainer.this.containerlistener.loginFailure();
                        break;
                }
            }
        });
    }

    /**
     * 注销
     */
    public void doLogout(Activity activity) {
        Log.d("FYSDK", "---SDKContainer doLogout---");

        //这里直接注销成功
        containerlistener.logouFinish(true);

        // The listener is told of a successful logout before BDGameSDK.logout is called, and
        // always with true.
        BDGameSDK.logout();
    }

    /**
     * 切换账号
     */
    public void doSwitchAccount(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doSwitchAccount---");
        // An account change from the SDK's floating window leads to the same loginSuccess,
        // loginFailure and loginCancel calls as doLogin. Through the listener, a switch looks like
        // a fresh login.
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0: // 登陆成功
                        SDKUserData sdkUserData = new SDKUserData();
                        sdkUserData.setCode(BDGameSDK.getLoginAccessToken());
                        sdkUserData.setUid(BDGameSDK.getLoginUid());

                        SDKContainer.this.containerlistener.loginSuccess(activity, sdkUserData);
                        Log.d("FYSDK", "---SDKContainer doSwitchAccountSuccess---");
                        break;
                    case -21:
                        // 登陆失败或错误
                        SDKContainer.this.containerlistener.loginFailure();
                        Log.d("FYSDK", "---SDKContainer doSwitchAccountFailure---");
                        break;
                    case -20:
                        // 登陆取消
                        SDKContainer.this.containerlistener.loginCancel();
                        Log.d("FYSDK", "---SDKContainer doSwitchAccountloginCancel---");
                        break;
                    default:
                        SDKContainer.this.containerlistener.loginFailure();
                        break;
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param sdkPayData
     */
    public void doPay(Activity activity, SDKPayData sdkPayData) {
        Log.d("FYSDK", "---SDKContainer doPay---");

        String amount = sdkPayData.getAmount(); //支付金额
        String orderId = sdkPayData.getOrderId();
        String productName = sdkPayData.getProductName();
        sdkPayData.getRate();
        String payDesc = sdkPayData.getPayDesc();
        // Every order field comes from sdkPayData. The notify URI is passed as the second argument
        // of BDGameSDK.pay, and the rate is read but not used in the order.
        String debugCallbackUrl = sdkPayData.getNotifyUri();

        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(orderId);//自定义拼装的订单号
        payOrderInfo.setProductName(productName);
        payOrderInfo.setRatio(10);//1RMB=10游戏币
        // Amount is in yuan and may have a fractional part; "6.5" becomes 650 cents. An amount that
        // is not a number, such as an empty string, reports payFailure before any payment starts.
        long totalPriceCent;
        try {
            // longValue drops digits beyond the cents, so "6.555" gives 655 cents. The sign is
            // kept, so "-1" gives -100.
            totalPriceCent = new BigDecimal(amount).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            containerlistener.payFailure();
            return;
        }
        payOrderInfo.setTotalPriceCent(totalPriceCent); // 以分为单位。
        payOrderInfo.setExtInfo(payDesc); // 支付结果通知中的表示

        BDGameSDK.pay(payOrderInfo, debugCallbackUrl, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                // Any code other than 0, -30 and -31 is reported as payFailure.
                switch (resultCode) {
                    case 0: // 支付成功
                        SDKContainer.this.containerlistener.paySuccess();
                        break;
                    case -31:
                        // 支付失败
                        SDKContainer.this.containerlistener.payFailure();
                        break;
                    case -30:
                        // 支付取消
                        SDKContainer.this.containerlistener.payCancel();
                        break;
                    default:
                        SDKContainer.this.containerlistener.payFailure();
                        break;
                }
            }
        });
    }

    /**
     * 设置
     *
     * @param activity
     */
    public void doSetting(Activity activity, boolean isVisiable) {
        Log.d("FYSDK", "---SDKContainer doSetting---");
        // true shows the SDK's floating window over the activity; false closes it.
        if (isVisiable) {
            BDGameSDK.showFloatView(activity);
        } else {
            BDGameSDK.closeFloatView(activity);
        }
    }

    /**
     * 用户中心
     *
     * @param activity
     */
    public void doUserCenter(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doUserCenter---");
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void doExitGame(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doExitGame---");
    }

    /**
     * 防沉迷
     *
     * @param activity
     */
    public void doAntiAddiction(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doAntiAddiction---");
    }

    /**
     * 上传游戏资料
     *
     * @param activity
     */
    public void doUploadGameInfo(final Activity activity, SDKGameInfo gameInfo) {
        Log.d("FYSDK", "---SDKContainer doUploadGameInfo---");
    }

    /**
     * 创建角色
     *
     * @param activity
     */
    public void doCreateRole(final Activity activity, SDKGameInfo gameInfo) {
        Log.d("FYSDK", "---SDKContainer doCreateRole---");
    }

    /**
     * 进入游戏
     *
     * @param activity
     */
    public void doEnterGame(final Activity activity, SDKGameInfo gameInfo) {
        Log.d("FYSDK", "---SDKContainer doEnterGame---");
    }

    /**
     * 升级角色
     *
     * @param activity
     */
    public void doUpdateRole(final Activity activity, SDKGameInfo gameInfo) {
        Log.d("FYSDK", "---SDKContainer doUpdateRole---");
    }

    /**
     * 退出角色
     *
     * @param activity
     */
    public void doQuitRole(final Activity activity, SDKGameInfo gameInfo) {
        Log.d("FYSDK", "---SDKContainer doQuitRole---");
    }

    /**
     * Activity  onCreate
     *
     * @param activity
     */
    public void doOnCreate(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnCreate---");

        // Both objects are bound to this activity. doOnResumed, doOnPaused and doOnStop call them
        // directly, so this method has to run before any of those.
        mActivityAnalytics = new ActivityAnalytics(activity);
        mActivityAdPage = new ActivityAdPage(activity, new ActivityAdPage.Listener() {
            @Override
            public void onClose() { //活动中心关闭
                // Closing the activity page is reported to the listener as a payment cancel.
                containerlistener.payCancel();
            }
        });
    }

    /**
     * Activity  onStart
     *
     * @param activity
     */
    public void doOnStart(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnStart---");
    }

    /**
     * Activity  onResume
     *
     * @param activity
     */
    public void doOnResumed(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnResumed---");

        // These fields are null before doOnCreate and after doOnDestroy, so resume, pause and stop
        // have to fall between those two calls.
        mActivityAdPage.onResume();
        mActivityAnalytics.onResume();

    }

    /**
     * Activity  onPause
     *
     * @param activity
     */
    public void doOnPaused(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnPaused---");

        mActivityAdPage.onPause();
        mActivityAnalytics.onPause();

    }

    public void doOnStop(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnStop---");
        // Only the ad page is stopped here; the analytics object is driven only by resume and
        // pause.
        mActivityAdPage.onStop();

    }

    /**
     * Activity  onDestroy
     *
     * @param activity
     */
    public void doOnDestroy(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnDestroy---");

        // The SDK is destroyed before the fields are cleared. After this, doOnCreate must run
        // again before any lifecycle hook that uses the pages.
        BDGameSDK.destroy();
        // The container outlives the activity, so it lets go of the pages that doOnCreate made for it.
        mActivityAdPage = null;
        mActivityAnalytics = null;

    }

    /**
     * Activity  onActivityResult
     *
     * @param activity
     */
    public void doOnActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("FYSDK", "---SDKContainer doOnActivityResult---");
    }

    /**
     * Activity  onNewIntent
     *
     * @param activity
     */
    public void doOnNewIntent(final Activity activity, Intent intent) {
        Log.d("FYSDK", "---SDKContainer doOnNewIntent---");
    }

    /**
     * Activity  onRestart
     *
     * @param activity
     */
    public void doOnRestart(final Activity activity) {
        Log.d("FYSDK", "---SDKContainer doOnRestart---");
    }


    /**
     * 设置监听器，监听帐号的session 信息失效，失效时通知注销并重新登录
     */
    private void setSessionInvalidListener(final Activity activity) {
        // Only code 0 triggers action: the listener is told of a logout, and doLogin opens login
        // again with the activity that doInit captured.
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                if (resultCode == 0) {
                    SDKContainer.this.containerlistener.logouFinish(true);
                    doLogin(activity);
                }
            }
        });
    }
}
