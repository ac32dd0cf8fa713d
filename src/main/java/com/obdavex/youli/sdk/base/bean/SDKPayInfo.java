/*
 * Collects a game's order details and flattens them into a string map keyed by the wire names
 * declared as constants. The setters only store the caller's values. getParameters merges them
 * with the uuid and uid of the current SDKUserInfo singleton, the configured channel id and a
 * device id. It also packs extra key/value pairs into one JSON string. The timestamp is fixed in
 * seconds when the object is built, so one instance sends the same time on every call. Every
 * getter except getCoinType passes its value through SDKUtils.cleanNull.
 */
package com.obdavex.youli.sdk.base.bean;

import android.content.Context;

import com.obdavex.android.api.DeviceInfo;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;
import com.obdavex.youli.sdk.base.helper.SDKJsonUtil;
import com.obdavex.youli.sdk.base.helper.SDKUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数类
 *
 */
@SuppressWarnings("unused")
public class SDKPayInfo {

    // 支付需要校验的参数
    public final static String UUID = "uuid";
    public final static String PLATFORM_USER_ID = "platform_user_id";
    public final static String APP_CHANNEL_ID = "app_channel_id";
    public final static String APP_DEVICE_ID = "app_device_id";
    public final static String TIME = "time";

    // 支付需要上报给游戏方的参数
    public final static String APP_USER_ID = "app_user_id";
    public final static String APP_USER_NAME = "app_user_name";
    public final static String APP_PLAYER_ID = "app_player_id";
    public final static String APP_PLAYER_NAME = "app_player_name";
    public final static String APP_PLAYER_LEVEL = "app_player_level";
    public final static String APP_ZONE_ID = "app_zone_id";
    public final static String APP_ZONE_NAME = "app_zone_name";
    public final static String APP_PRODUCT_ID = "app_product_id";
    public final static String APP_PRODUCT_NAME = "app_product_name";
    public final static String AMOUNT = "amount";
    public final static String APP_ORDER_ID = "app_order_id";
    public final static String APP_NOTIFY_URI = "app_notify_uri";
    public final static String APP_EXT = "app_ext";
    public final static String APP_VIP_LEVEL = "app_vip_level";
    /**
     * The value stored under this key is the JSON text built from every entry added with
     * putSpecialParam.
     */
    public final static String SPECIAL_PARAMS = "special_params";
    public final static String COIN_TYPE = "coin_type";

    /**
     * String fields start as empty strings, so an unset value is sent as "". A setter can still
     * store null.
     */
    private String userId = "";
    private String username = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
    private String productId = "";
    private String productName = "";
    /**
     * Kept as a string with no parsing or format check here, so whatever the caller sets is sent
     * as is.
     */
    private String amount = "";
    private String orderId = "";
    private String notifyUri = "";
    private String ext = "";
    private String vipLevel = "";
    private String coinType = "";
    /**
     * Rate, like serverName, is only readable through its getter; getParameters does not write it
     * into the map.
     */
    private String rate = "";
    private String time = "";

    /**
     * Created on the first getParameters call and reused afterwards, so every call returns the
     * same map object.
     */
    private Map<String, String> parameters;
    /**
     * Stays null until the first putSpecialParam call.
     */
    private Map<String, Object> specialParams;

    public SDKPayInfo() {
        // Whole seconds since the epoch: for example, 1700000000123 ms becomes "1700000000".
        time = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public Map<String, String> getParameters(Context context) {
        if (parameters == null) {
            parameters = new HashMap<String, String>();
        }

        // These values are read from the singleton at call time, so they reflect whichever user is
        // stored when getParameters runs, not when this object was built.
        parameters.put(UUID, SDKUserInfo.getInstance().getUuid());
        parameters.put(PLATFORM_USER_ID, SDKUserInfo.getInstance().getUid());
        parameters.put(APP_CHANNEL_ID, SDKInnerConfig.FYSDK_FYDATA_CHANNELID);
        // The device id is the only entry that needs the Context argument.
        parameters.put(APP_DEVICE_ID, DeviceInfo.getDeviceUUID(context));

        // Each call overwrites the same keys in the shared map, so a caller's changes to those
        // keys do not survive the next call.
        parameters.put(TIME, time);
        parameters.put(APP_USER_ID, userId);
        parameters.put(APP_USER_NAME, username);
        parameters.put(APP_PLAYER_ID, roleId);
        parameters.put(APP_PLAYER_NAME, roleName);
        parameters.put(APP_PLAYER_LEVEL, roleLevel);
        parameters.put(APP_ZONE_ID, serverId);
        parameters.put(APP_PRODUCT_ID, productId);
        parameters.put(APP_PRODUCT_NAME, productName);
        parameters.put(AMOUNT, amount);
        parameters.put(APP_ORDER_ID, orderId);
        parameters.put(APP_NOTIFY_URI, notifyUri);
        parameters.put(APP_EXT, ext);
        parameters.put(APP_VIP_LEVEL, vipLevel);
        parameters.put(COIN_TYPE, coinType);

        // specialParams is still null here if nothing was ever added.
        String json = SDKJsonUtil.mapToJsonString(specialParams);
        parameters.put(SPECIAL_PARAMS, json);

        return parameters;
    }

    public String getTime() {
        // There is no setter for time; it keeps the value set in the constructor.
        return SDKUtils.cleanNull(time);
    }

    public String getUserId() {
        return SDKUtils.cleanNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return SDKUtils.cleanNull(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleId() {
        return SDKUtils.cleanNull(roleId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return SDKUtils.cleanNull(roleName);
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return SDKUtils.cleanNull(roleLevel);
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return SDKUtils.cleanNull(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return SDKUtils.cleanNull(serverName);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return SDKUtils.cleanNull(productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return SDKUtils.cleanNull(productName);
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return SDKUtils.cleanNull(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return SDKUtils.cleanNull(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyUri() {
        return SDKUtils.cleanNull(notifyUri);
    }

    public void setNotifyUri(String notifyUri) {
        this.notifyUri = notifyUri;
    }

    public String getExt() {
        return SDKUtils.cleanNull(ext);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getVipLevel() {
        return SDKUtils.cleanNull(vipLevel);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Unlike the other getters, this returns the field directly, so it yields null if
     * setCoinType(null) was called.
     */
    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getRate() {
        return SDKUtils.cleanNull(rate);
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * A repeated key replaces its earlier value. Values stay as objects until getParameters
     * serializes them.
     */
    public void putSpecialParam(String key, Object value) {
        if (specialParams == null) {
            specialParams = new HashMap<String, Object>();
        }
        specialParams.put(key, value);
    }

    /**
     * Returns null both when nothing has been added yet and when the key is absent.
     */
    public Object getSpecialParam(String key) {
        if (specialParams != null) {
            return specialParams.get(key);
        } else {
            return null;
        }
    }
}
