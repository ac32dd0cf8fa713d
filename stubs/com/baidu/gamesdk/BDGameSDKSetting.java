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

    // one domain and one orientation here: nothing reads them back
    public void setDomain(Domain domain) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
