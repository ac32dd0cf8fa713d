/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * a user's idstr and screen_name, from users/show.json's reply.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String idstr;
    public String screen_name;

    /**
     * Null for a text that is not a user's JSON (no idstr).
     */
    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (!json.has("idstr")) {
                return null;
            }
            User user = new User();
            user.idstr = json.getString("idstr");
            user.screen_name = json.optString("screen_name");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
