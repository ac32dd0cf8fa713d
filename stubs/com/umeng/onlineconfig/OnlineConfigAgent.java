/*
 * Stand-in for the Umeng online config SDK (not served here, and its server can't be had). The
 * online parameters are kept in the app's SharedPreferences (PREFS_NAME), where the real agent
 * caches its server's reply; with no server to ask, an update hands the parameters held there to
 * the listener.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class OnlineConfigAgent {

    public static final String PREFS_NAME = "umeng_online_config";

    private static OnlineConfigAgent instance;

    private UmengOnlineConfigureListener listener;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void updateOnlineConfig(Context context) {
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : preferences(context).getAll().entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (JSONException e) {
            return;
        }
        if (listener != null) {
            listener.onDataReceived(params);
        }
    }

    /**
     * The value held for the key, "" when none is held.
     */
    public String getConfigParams(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
