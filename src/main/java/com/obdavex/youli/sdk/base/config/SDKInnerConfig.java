/*
 * Holds SDK settings as public static strings that any code can read or reassign. initConfig fills
 * the platform and channel fields from one assets properties file. SDKGameConfig fills the game
 * fields through the shared loadProperties helper. Each field keeps the value from the last load,
 * and it stays null until it is loaded or when its key is absent.
 */
package com.obdavex.youli.sdk.base.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 渠道配置（assets/fysdk_inner_config.properties），游戏配置由SDKGameConfig读入同一组字段
 */
public class SDKInnerConfig {

    public static final String CONFIG_FILE = "fysdk_inner_config.properties";

    public static String FYSDK_PLATFORM_APPID;
    public static String FYSDK_PLATFORM_APPKEY;
    public static String FYSDK_PLATFORM_HAS_SPLASH;
    public static String FYSDK_FYDATA_CHANNELID;
    public static String FYSDK_GAME_ACTIVITY;
    public static String FYSDK_GAME_ORIENTATION;

    /**
     * 读取渠道配置；缺少的键为null
     */
    public static void initConfig(Context context) {
        Properties config = loadProperties(context, CONFIG_FILE);
        FYSDK_PLATFORM_APPID = config.getProperty("FYSDK_PLATFORM_APPID");
        FYSDK_PLATFORM_APPKEY = config.getProperty("FYSDK_PLATFORM_APPKEY");
        FYSDK_PLATFORM_HAS_SPLASH = config.getProperty("FYSDK_PLATFORM_HAS_SPLASH");
        FYSDK_FYDATA_CHANNELID = config.getProperty("FYSDK_FYDATA_CHANNELID");
        Log.d("FYSDK", "---SDKInnerConfig initConfig---appid---" + FYSDK_PLATFORM_APPID
                + "---hasSplash---" + FYSDK_PLATFORM_HAS_SPLASH + "---channelid---" + FYSDK_FYDATA_CHANNELID);
    }

    /**
     * A missing or unreadable file gives empty properties, so every value read from it is null.
     */
    static Properties loadProperties(Context context, String fileName) {
        Properties config = new Properties();
        // try-with-resources closes the asset stream even when load fails.
        try (InputStream in = context.getAssets().open(fileName)) {
            config.load(in);
        } catch (IOException e) {
            // The error is logged and swallowed, so callers get empty Properties instead of an
            // exception.
            Log.e("FYSDK", "---config file not read---" + fileName, e);
        }
        return config;
    }
}
