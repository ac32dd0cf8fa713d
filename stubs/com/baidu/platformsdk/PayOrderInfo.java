/*
 * Stand-in for the Baidu game platform SDK (a sign-in and billing service that no registry here
 * serves): the order handed to BDGameSDK.pay. Its getters serve only the tests.
 */
package com.baidu.platformsdk;

public class PayOrderInfo {

    private String cooperatorOrderSerial;
    private String productName;
    private int ratio;
    private long totalPriceCent;
    private String extInfo;

    public String getCooperatorOrderSerial() {
        return cooperatorOrderSerial;
    }

    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
        this.cooperatorOrderSerial = cooperatorOrderSerial;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public long getTotalPriceCent() {
        return totalPriceCent;
    }

    public void setTotalPriceCent(long totalPriceCent) {
        this.totalPriceCent = totalPriceCent;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
