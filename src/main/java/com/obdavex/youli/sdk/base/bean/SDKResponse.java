/*
 * Carries the outcome of an SDK call as a numeric code, a readable description and an optional
 * JSON payload. Only two codes exist, success (0) and failure (-1). The specific cause is told by
 * which DESC_ text goes into desc. The fields have no initializers, so a new instance reads code
 * 0, equal to CODE_SUCCESS, with null desc and data until they are set.
 */
package com.obdavex.youli.sdk.base.bean;

import org.json.JSONObject;

/**
 * 接口统一返回数据类
 *
 */
@SuppressWarnings("unused")
public class SDKResponse {

    public static final int CODE_SUCCESS = 0; // 成功
    public static final int CODE_FAILURE = -1; // 失败

    public static final String DESC_SUCCESS = "成功";

    public static final String DESC_INIT_SUCCESS = "初始化成功";
    public static final String DESC_INIT_ERROR = "初始化失败";

    public static final String DESC_LOGIN_SUCCESS = "登陆成功";
    public static final String DESC_LOGIN_ERROR = "登录失败";
    public static final String DESC_LOGIN_CANCEL = "取消登录";

    public static final String DESC_PAY_SUCCESS = "支付成功";
    public static final String DESC_PAY_ERROR = "支付失败";
    public static final String DESC_PAY_CANCEL_ORDER = "取消订单";
    public static final String DESC_PAY_CREATE_ORDER_ERROR = "创建订单失败";
    public static final String DESC_PAY_NO_LOGIN = "支付请先登录";

    public static final String DESC_LOGOUT_SUCCESS = "退出成功";
    public static final String DESC_LOGOUT_FAILURE = "退出失败";
    public static final String DESC_EXIT_GAME = "游戏退出";

    public static final String DESC_PAGE_SHOWED = "页面显示";
    public static final String DESC_PAGE_HIDED = "页面隐藏";
    public static final String DESC_NET_ERROR = "网络异常";
    public static final String DESC_PARAM_ERROR = "请求参数错误";
    public static final String DESC_DATA_ERROR = "数据异常";
    public static final String DESC_ANTI_ADDICTION = "防沉迷";

    private int code;
    private String desc;
    /**
     * The payload may be left null when a result carries no data; callers must check before
     * reading it.
     */
    private JSONObject data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
