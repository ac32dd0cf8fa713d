package com.obdavex.youli.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obdavex.youli.sdk.base.activity.SDKSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would, printing its log:
 * mvn -q test -Dtest=AppLauncher (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // the application has started before this runs: print what it logged so far
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Indexed by the Android log priority: VERBOSE (2) gives 'V' and ERROR (6) gives 'E'.
            // Indices 0 and 1 are not priorities.
            System.out.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        // From here on, log lines go straight to stdout instead of being collected.
        ShadowLog.stream = System.out;
        System.out.println("--- launching SDKSplashActivity ---");
        SDKSplashActivity splash = Robolectric.buildActivity(SDKSplashActivity.class).setup().get();
        // Idles the main looper past the splash delay so the splash has started the next activity
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SDKSplashActivity.DURATION + 100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("--- splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName() + " ---");
        Robolectric.buildActivity(GameActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("--- game activity running ---");
    }
}
