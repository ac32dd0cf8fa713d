/*
 * Stand-in for the Baidu game platform SDK (a sign-in and billing service that no registry here
 * serves): the settings handed to BDGameSDK.init.
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {

    public enum Domain {
        RELEASE
    }

    public enum Orientation {
        PORTRAIT
    }

    private int appID;
    private String appKey;
    private Domain domain;
    private Orientation orientation;

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
