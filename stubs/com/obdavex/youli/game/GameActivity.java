/*
 * Stand-in for the game's own activity, which belongs to the host program (the game and its native
 * side) and is not part of this project. It does the host's part and no more: it starts the
 * channel SDK, Weibo sign-in, the online parameters and the analytics bridge, forwards the
 * activity calls to them, and logs each channel SDK result.
 */
package com.obdavex.youli.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.obdavex.youli.sdk.base.bean.SDKInitInfo;
import com.obdavex.youli.sdk.base.bean.SDKUserData;
import com.obdavex.youli.sdk.base.listener.SDKContainerListener;
import com.obdavex.youli.sdk.replace.SDKContainer;
import com.torsavik.AppLogger;
import com.umeng.onlineconfig.OnlineConfig;
import com.veltalio.sns.WeiboHelper;

public class GameActivity extends Activity implements SDKContainerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FYSDK", "---GameActivity onCreate---");
        SDKContainer.getInstance().doOnCreate(this);
        SDKContainer.getInstance().doInit(this, new SDKInitInfo(), this);
        WeiboHelper.getInstance().setLoginContext(this, savedInstanceState);
        OnlineConfig.initSocialSDK(this);
        Bundle metaData = null;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("FYSDK", "---GameActivity no meta-data---", e);
        }
        AppLogger.init(this, metaData == null ? null : metaData.getString("TT_APPID"),
                metaData == null ? null : metaData.getString("TT_CHANNEL"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKContainer.getInstance().doOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKContainer.getInstance().doOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKContainer.getInstance().doOnResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKContainer.getInstance().doOnPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKContainer.getInstance().doOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKContainer.getInstance().doOnDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKContainer.getInstance().doOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKContainer.getInstance().doOnActivityResult(this, requestCode, resultCode, data);
        WeiboHelper.getInstance().authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void initFinish(boolean success) {
        Log.d("FYSDK", "---GameActivity initFinish---" + success);
    }

    @Override
    public void loginSuccess(Activity activity, SDKUserData sdkUserData) {
        Log.d("FYSDK", "---GameActivity loginSuccess---uid---" + sdkUserData.getUid());
    }

    @Override
    public void loginFailure() {
        Log.d("FYSDK", "---GameActivity loginFailure---");
    }

    @Override
    public void loginCancel() {
        Log.d("FYSDK", "---GameActivity loginCancel---");
    }

    @Override
    public void logouFinish(boolean success) {
        Log.d("FYSDK", "---GameActivity logouFinish---" + success);
    }

    @Override
    public void paySuccess() {
        Log.d("FYSDK", "---GameActivity paySuccess---");
    }

    @Override
    public void payFailure() {
        Log.d("FYSDK", "---GameActivity payFailure---");
    }

    @Override
    public void payCancel() {
        Log.d("FYSDK", "---GameActivity payCancel---");
    }
}
