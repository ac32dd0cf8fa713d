/*
 * Pay info with an added description. The getter never returns null and gives "" when null was
 * set.
 */
package com.obdavex.youli.sdk.base.bean;

import com.obdavex.youli.sdk.base.helper.SDKUtils;

/**
 * 支付数据：SDKPayInfo加上支付描述
 */
public class SDKPayData extends SDKPayInfo {

    private String payDesc = "";

    public String getPayDesc() {
        return SDKUtils.cleanNull(payDesc);
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }
}
