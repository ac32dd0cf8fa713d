/*
 * Checks that launching the game activity loads the online parameters from the shared preferences
 * file named by OnlineConfigAgent.PREFS_NAME and signals readiness once. A shadow swaps
 * OnlineConfig.onlineConfigReady for a counter, so the test seeds the preferences, launches
 * GameActivity, then reads the values back through the static getters.
 */
package com.umeng.onlineconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obdavex.youli.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineConfigTest.NativeSide.class)
public class OnlineConfigTest {

    @Implements(OnlineConfig.class)
    public static class NativeSide {
        static int readyCount;

        @Implementation
        protected static void onlineConfigReady() {
            readyCount++;
        }
    }

    @Test
    public void startUpdatesTheParametersAndAnswersThem() {
        RuntimeEnvironment.getApplication().getSharedPreferences(OnlineConfigAgent.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("double_gold", "on")
                .putString("blank", "")
                .putString("", "never read")
                .commit();
        // The counter is static, so it is zeroed before the launch to count only this start.
        NativeSide.readyCount = 0;

        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(1, NativeSide.readyCount);

        assertEquals("on", OnlineConfig.getOnlineParm("double_gold"));
        // The empty name answers an empty string, even though the preferences hold a value under
        // it.
        assertEquals("", OnlineConfig.getOnlineParm(""));
        assertEquals(1, OnlineConfig.getHasOnlineParm("double_gold"));
        // A name stored with an empty value counts as absent, giving the same answer as the
        // missing name below.
        assertEquals(0, OnlineConfig.getHasOnlineParm("blank"));
        assertEquals(0, OnlineConfig.getHasOnlineParm("missing"));
    }
}
