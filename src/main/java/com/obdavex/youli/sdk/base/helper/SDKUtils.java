/*
 * Null-to-empty helper for string getters and parameter values.
 */
package com.obdavex.youli.sdk.base.helper;

/**
 * 工具类
 */
public class SDKUtils {

    /**
     * null变为""，其他原样返回
     */
    public static String cleanNull(String value) {
        return value == null ? "" : value;
    }
}
