/*
 * Stand-in for the Weibo SDK 3.x API (a sign-in service that no registry here serves):
 * Weibo's error reply: error, error_code and request. A text that is not that JSON is kept
 * whole as the error.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {

    public String error = "";
    public String error_code = "";
    public String request = "";

    public static ErrorInfo parse(String jsonString) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            info.error = json.optString("error");
            info.error_code = json.optString("error_code");
            info.request = json.optString("request");
        } catch (JSONException e) {
            info.error = jsonString;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
