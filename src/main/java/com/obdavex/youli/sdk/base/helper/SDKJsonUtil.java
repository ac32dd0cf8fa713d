/*
 * Turns a map into a JSON object string. A null map gives the empty string rather than "{}".
 */
package com.obdavex.youli.sdk.base.helper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Json工具类
 */
public class SDKJsonUtil {

    /**
     * Map转Json字符串；null的Map为""
     */
    public static String mapToJsonString(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        return new JSONObject(map).toString();
    }
}
