/*
 * Checks the splash screen's orientation, its fade animation and its hand-off to the game
 * activity. SDKInnerConfig fields are set directly to pick the landscape and no-splash paths.
 */
package com.obdavex.youli.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.obdavex.youli.game.GameActivity;
import com.obdavex.youli.sdk.base.activity.SDKSplashActivity;
import com.obdavex.youli.sdk.base.config.SDKInnerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SDKSplashActivityTest {

    /**
     * setup takes the activity through create, start, resume and visible.
     */
    private static SDKSplashActivity launchSplash() {
        return Robolectric.buildActivity(SDKSplashActivity.class).setup().get();
    }

    /**
     * The splash must both start GameActivity and finish itself.
     */
    private static void assertStartedGame(SDKSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFadesInPortraitThenStartsTheConfiguredGame() {
        // not yet shown: the fade has not run
        ActivityController<SDKSplashActivity> controller = Robolectric.buildActivity(SDKSplashActivity.class)
                .create().start().resume();
        SDKSplashActivity splash = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        // The image view id is looked up by name at runtime rather than through R.
        int imageId = splash.getResources().getIdentifier("fysdk_splash_image_view", "id", splash.getPackageName());
        assertNotNull(splash.findViewById(imageId).getAnimation());
        // Before the activity is visible nothing has been started, though the animation is already
        // attached.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        controller.visible();
        // Idling the main looper just past DURATION lets the delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SDKSplashActivity.DURATION + 100));
        assertStartedGame(splash);
    }

    @Test
    public void orientationZeroIsLandscape() {
        // An orientation setting of "0" requests landscape.
        SDKInnerConfig.FYSDK_GAME_ORIENTATION = "0";
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launchSplash().getRequestedOrientation());
    }

    @Test
    public void withoutSplashGoesStraightToTheGame() {
        // With the splash turned off the game starts at once, without any looper idling.
        SDKInnerConfig.FYSDK_PLATFORM_HAS_SPLASH = "0";
        assertStartedGame(launchSplash());
    }
}
