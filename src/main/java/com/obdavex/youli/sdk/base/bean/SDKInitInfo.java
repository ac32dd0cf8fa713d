/*
 * Holds the game version given at initialization, empty rather than null until set.
 */
package com.obdavex.youli.sdk.base.bean;

/**
 * 初始化相关参数类
 *
 */
public class SDKInitInfo {

    private String gameVersion = "";

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
}
