/*
 * Checks that PluginUpdateManager, fed MissOrderData through handleData, opens a page in this app
 * when a running play-time limit runs out. The order of setup matters. First LoginManager's
 * singleton is cleared and initialised again, then an activity is started, and only then is the
 * manager initialised. State 1 with one minute left starts the countdown, with no page at 50
 * seconds and a page started by 65.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.model.MissOrderData;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeLimitTest {
    /**
     * MissOrderData carries the limit: the state goes in setState and the minutes left in
     * setOrderCount.
     */
    private static MissOrderData limit(int state, int minutesLeft) {
        MissOrderData data = new MissOrderData();
        data.setState(state);
        data.setOrderCount(minutesLeft);
        return data;
    }

    @Test
    public void aRunningLimitOpensTheLimitPageWhenItsMinutesAreUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LoginManager keeps a static instance; reflection sets it to null so getInstance builds a
        // fresh one.
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // track this test's activities
        LoginManager.getInstance().init(app, new VivoConfigInfo());
        Robolectric.buildActivity(Activity.class).setup();
        PluginUpdateManager limits = PluginUpdateManager.getInstance();
        limits.init(app, "app-1", true);

        // State 0 with 0 minutes opens nothing, as the check at 50 seconds shows; the state-1
        // message is the one the timing measures.
        PluginUpdateManager.handleData(limits, limit(0, 0));
        PluginUpdateManager.handleData(limits, limit(1, 1));
        // 50 of the 60 seconds pass on the virtual clock with no page started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 15 more seconds bring the clock to 65, past the one-minute mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        // The started intent names this app's own package.
        assertEquals(app.getPackageName(), page.getPackage());
    }
}
