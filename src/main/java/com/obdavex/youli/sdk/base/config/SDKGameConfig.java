/*
 * Reads the game's activity and orientation from an assets properties file into static
 * SDKInnerConfig fields, then logs both. A missing file or key leaves the field null.
 */
package com.obdavex.youli.sdk.base.config;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * 游戏配置（assets/fysdk_game_config.properties），写入SDKInnerConfig的游戏字段
 */
public class SDKGameConfig {

    public static final String CONFIG_FILE = "fysdk_game_config.properties";

    public static void initConfig(Context context) {
        Properties config = SDKInnerConfig.loadProperties(context, CONFIG_FILE);
        // Overwrites any value already in the field, even with null.
        SDKInnerConfig.FYSDK_GAME_ACTIVITY = config.getProperty("FYSDK_GAME_ACTIVITY");
        SDKInnerConfig.FYSDK_GAME_ORIENTATION = config.getProperty("FYSDK_GAME_ORIENTATION");
        Log.d("FYSDK", "---SDKGameConfig initConfig---activity---" + SDKInnerConfig.FYSDK_GAME_ACTIVITY
                + "---orientation---" + SDKInnerConfig.FYSDK_GAME_ORIENTATION);
    }
}
