/*
 * Shows a splash layout and, only when the configured splash flag is "1", fades an image in over
 * two seconds before opening the game activity. When the flag is anything else, the game activity
 * opens at once. The layout and image view are looked up by resource name at runtime, so the host
 * app must supply the "fysdk_splash" layout and the "fysdk_splash_image_view" id. The game
 * activity class is named in SDKInnerConfig and loaded by reflection. This activity then finishes,
 * so Back does not return to the splash.
 */
package com.obdavex.youli.sdk.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.obdavex.youli.sdk.base.config.SDKInnerConfig;

/**
 * 闪屏Activity
 * 
 * 
 */
public class SDKSplashActivity extends Activity {

    /**
     * Fade length in milliseconds: the image goes from transparent to opaque over 2 seconds before
     * the game starts.
     */
    public static final int DURATION = 2000;

    private void initAnimation() {
        AlphaAnimation ani = new AlphaAnimation(0.0f, 1.0f);
        ani.setRepeatMode(Animation.REVERSE);
        // A repeat count of zero plays the fade once, so the REVERSE repeat mode set above never
        // comes into play.
        ani.setRepeatCount(0);
        ani.setDuration(DURATION);
        ani.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the game here ties the handoff to the end of the fade rather than to a
                // separate timer.
                startGameActivity();
            }
        });
        ImageView image = findViewById(this.getResources().getIdentifier("fysdk_splash_image_view", "id", this.getPackageName()));
        image.setAnimation(ani);
    }

    private void startGameActivity() {
        try {
            // The class is resolved from a configured name; if it cannot be found, the stack trace
            // is printed and the splash stays on screen.
            Class<?> gameActivity = Class.forName(SDKInnerConfig.FYSDK_GAME_ACTIVITY);
            Intent intent = new Intent(this, gameActivity);
            startActivity(intent);
            // Finishing removes the splash from the back stack.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = this.getResources().getIdentifier("fysdk_splash", "layout", this.getPackageName());
        this.setContentView(resId);

        // Only the exact string "1" enables the splash; null or any other value skips straight to
        // the game.
        if (!"1".equals(SDKInnerConfig.FYSDK_PLATFORM_HAS_SPLASH)) {
            startGameActivity();
        } else {
            // "0" selects landscape; every other value, including null, selects portrait.
            if ("0".equals(SDKInnerConfig.FYSDK_GAME_ORIENTATION)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            initAnimation();
        }
    }
}
