package com.obdavex.youli.sdk.base.bean;

/**
 * 游戏角色资料
 */
public class SDKGameInfo {
}
