/*
 * Runs as the app's Application. When the process starts it calls the parent setup and then loads
 * the channel config and the game config from the application context. It also keeps a
 * process-wide key–value store for shared objects.
 */
package com.obdavex.youli.sdk.replace;

import android.util.Log;

import com.baidu.gamesdk.BDGameApplication;
import com.obdavex.youli.sdk.base.config.SDKGameConfig;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;

import java.util.HashMap;

/**
 * Application 继承com.baidu.gamesdk.BDGameApplication
 */
public class SDKApplication extends BDGameApplication {
    private HashMap<String, Object> globalCache; //存放全局对象

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("FYSDK", "---SDKApplication onCreate---");

        /**
         * 初始化渠道配置（SDKInnerConfig）和游戏配置（SDKGameConfig）
         */
        SDKInnerConfig.initConfig(getApplicationContext());
        SDKGameConfig.initConfig(getApplicationContext());
    }

    /**
     * 存全局变量
     */
    public void putValue(String key, Object value) {
        // The map is created on the first put, so getValue, removeValue and clearAllValue check
        // for null and treat a missing map as empty.
        if (globalCache == null) {
            globalCache = new HashMap<String, Object>();
        }
        globalCache.put(key, value);
    }

    /**
     * 取全局变量
     */
    public Object getValue(String key) {
        return (globalCache == null) ? null : globalCache.get(key);
    }

    /**
     * 清除所有值
     */
    public void clearAllValue() {
        if (globalCache != null) {
            globalCache.clear();
        }
    }

    /**
     * 清除某个值
     */
    public void removeValue(String key) {
        if (globalCache != null) {
            globalCache.remove(key);
        }
    }

}
