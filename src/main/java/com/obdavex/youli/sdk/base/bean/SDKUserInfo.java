/*
 * Holds the logged-in user's identity as one process-wide instance, created lazily with
 * double-checked locking on a volatile field. SDKPayInfo reads the uid and uuid from it when it
 * builds payment parameters. clearUser drops the instance, so the next getInstance builds a fresh
 * empty one. References obtained earlier still point to the old object and keep its data. The
 * string getters pass values through SDKUtils.cleanNull.
 */
package com.obdavex.youli.sdk.base.bean;

import com.obdavex.youli.sdk.base.helper.SDKUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户数据类单例
 *
 */
@SuppressWarnings("unused")
public class SDKUserInfo {

    /**
     * volatile makes sure another thread sees a fully constructed object once the field is
     * non-null, which the double-checked locking in getInstance relies on.
     */
    private volatile static SDKUserInfo instance = null;

    private String uid = "";
    private String uuid = "";
    private String username = "";
    private String nickname = "";
    private String token = "";
    private String platform = "";
    private String ext = "";

    /**
     * Stored and returned as the same reference, with no copy.
     */
    private JSONObject dataJson; // SDK原始Json数据
    private Map<String, Object> specialParams;

    private SDKUserInfo() {
    }

    public static SDKUserInfo getInstance() {
        // The outer check skips locking once an instance exists. The inner check stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (SDKUserInfo.class) {
                if (instance == null) {
                    instance = new SDKUserInfo();
                }
            }
        }
        return instance;
    }

    public static void clearUser() {
        // Only clears the static field; data already read through an earlier getInstance reference
        // is untouched.
        instance = null;
    }

    public String getUid() {
        return SDKUtils.cleanNull(uid);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return SDKUtils.cleanNull(uuid);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return SDKUtils.cleanNull(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return SDKUtils.cleanNull(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return SDKUtils.cleanNull(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return SDKUtils.cleanNull(platform);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getExt() {
        return SDKUtils.cleanNull(ext);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void putSpecialParam(String key, Object value) {
        if (specialParams == null) {
            specialParams = new HashMap<String, Object>();
        }
        specialParams.put(key, value);
    }

    public Object getSpecialParam(String key) {
        if (specialParams != null) {
            return specialParams.get(key);
        } else {
            return null;
        }
    }

    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    @Override
    public String toString() {
        // The token is included, while ext, dataJson and the special params are left out.
        return "uid---" + getUid() + "---uuid---"
                + getUuid() + "---username---" + getUsername() + "---nickname---"
                + getNickname() + "---token---" + getToken() + "---platform---" + getPlatform() + "---";
    }
}
