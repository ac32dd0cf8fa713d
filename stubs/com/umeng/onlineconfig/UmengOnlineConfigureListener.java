/*
 * Stand-in for the Umeng online config SDK (not served here, and its server can't be had):
 * told when the online parameters have been updated.
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
