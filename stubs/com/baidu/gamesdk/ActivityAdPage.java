/*
 * Stand-in for the Baidu game platform SDK (a sign-in and billing service that no registry here
 * serves): the platform's activity (ad) page. It logs the lifecycle calls it gets; the page that
 * was made last is the one showing, and a test closes it with testClose().
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {

    public interface Listener {
        void onClose();
    }

    private static ActivityAdPage showing;

    private final Listener listener;

    public ActivityAdPage(Activity activity, Listener listener) {
        this.listener = listener;
        showing = this;
    }

    public void onResume() {
        Log.d("BDGameSDK", "ActivityAdPage onResume");
    }

    public void onPause() {
        Log.d("BDGameSDK", "ActivityAdPage onPause");
    }

    public void onStop() {
        Log.d("BDGameSDK", "ActivityAdPage onStop");
    }

    /**
     * Test control: the player closes the page that is showing.
     */
    public static void testClose() {
        if (showing != null) {
            showing.listener.onClose();
        }
    }
}
