/*
 * Carries login result data and flattens it into a string map under the key constants. Fields
 * start as empty strings, and the timestamp is taken in seconds at construction. getParameters
 * copies the fields, plus a JSON string built from the special params, into one reused map. Unlike
 * SDKPayInfo and SDKUserInfo, the getters here return fields raw, without cleanNull.
 */
package com.obdavex.youli.sdk.base.bean;

import com.obdavex.youli.sdk.base.helper.SDKJsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据
 * 
 *
 */
public class SDKUserData {

    public final static String UID = "uid";
    public final static String CODE = "code";
    public final static String NICKNAME = "nickname";
    public final static String TIME = "time";
    public final static String USERNAME = "username";
    public final static String PARAM_EXT = "param_ext";
    public final static String SPECIAL_PARAMS = "special_params";

    private String uid = "";
    private String code = "";
    private String nickname = "";
    private String username = "";
    private String param_ext = "";
    private Map<String, Object> specialParams;
    /**
     * Set once in the constructor; there is no setter, so the value marks when this object was
     * created.
     */
    private String time = "";

    /**
     * Created on the first getParameters call and returned again on later calls, with the same
     * keys overwritten each time.
     */
    private Map<String, String> parameters;

    public SDKUserData() {
        // Milliseconds divided by 1000 give whole seconds, for example 1700000000999 becomes
        // "1700000000".
        time = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public Map<String, String> getParameters() {
        if (parameters == null) {
            parameters = new HashMap<String, String>();
        }

        parameters.put(UID, uid);
        parameters.put(CODE, code);
        parameters.put(NICKNAME, nickname);
        parameters.put(USERNAME, username);
        parameters.put(PARAM_EXT, param_ext);
        parameters.put(TIME, time);

        // specialParams is still null here if putSpecialParam was never called.
        String json = SDKJsonUtil.mapToJsonString(specialParams);
        parameters.put(SPECIAL_PARAMS, json);

        return parameters;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getParam_ext() {
        return param_ext;
    }

    public void setParam_ext(String param_ext) {
        this.param_ext = param_ext;
    }

    /**
     * The map is created on the first put; a repeated key replaces its earlier value.
     */
    public void putSpecialParam(String key, Object value) {
        if (specialParams == null) {
            specialParams = new HashMap<String, Object>();
        }
        specialParams.put(key, value);
    }

    /**
     * Returns null both when no special params exist and when the key is absent.
     */
    public Object getSpecialParam(String key) {
        if (specialParams != null) {
            return specialParams.get(key);
        } else {
            return null;
        }
    }
}
