/*
 * Stand-in for the Baidu game platform SDK (a sign-in and billing service that no registry here
 * serves): the platform's activity analytics, which only logs here.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {

    private final String activityName;

    public ActivityAnalytics(Activity activity) {
        activityName = activity.getClass().getSimpleName();
    }

    public void onResume() {
        Log.d("BDGameSDK", "ActivityAnalytics onResume " + activityName);
    }

    public void onPause() {
        Log.d("BDGameSDK", "ActivityAnalytics onPause " + activityName);
    }
}
