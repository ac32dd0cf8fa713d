/*
 * Gives the app one device id that survives restarts: a random UUID made on the first call and
 * kept in private SharedPreferences.
 */
package com.obdavex.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    private static final String PREFS_NAME = "fysdk_device_info";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    /**
     * 设备UUID：第一次随机生成并存入SharedPreferences，之后一直返回同一个
     */
    public static synchronized String getDeviceUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY_DEVICE_UUID, null);
        // The method is synchronized so that two first calls cannot each store a different id.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }
}
