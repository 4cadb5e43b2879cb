/*
 * Checks LoginStateManager's state feed and that the game keeps running after the SDK is released.
 * A listener added late first gets the states already reached, then each new state as the game
 * activity goes through its lifecycle. The second test runs init, release, a full activity
 * lifecycle and a configuration change, and passes if none of them throws.
 */
package com.vivo.unionsdk.account.state;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleStateTest {
    @Test
    public void aLateListenerHearsTheEarlierStatesThenFollowsTheGame() {
        LoginStateManager states = LoginStateManager.getInstance();
        // Initialised with the application and an empty SparseArray.
        states.init(RuntimeEnvironment.getApplication(), new SparseArray<>());
        states.setState(2);
        List<Integer> seen = new ArrayList<>();
        // Added after state 2, so it must be given the earlier states.
        states.addListener(seen::add);
        // The replay is posted to the main looper and arrives only once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The replay gives 1 and then 2, in order.
        assertEquals(List.of(1, 2), seen);

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // The manager tracks the resumed game activity as the current one.
        assertEquals(game.get(), states.getCurrentActivity());
        game.pause().stop().destroy();
        // Pause, stop and destroy add states 4 to 7 in that order.
        assertEquals(List.of(1, 2, 4, 5, 6, 7), seen);
    }

    @Test
    public void theGameGoesOnAfterTheSdkIsReleased() {
        Application app = RuntimeEnvironment.getApplication();
        LoginStateManager.getInstance().init(app, new SparseArray<>());
        // Settings are turned off before initialize and back on before release.
        SdkInitializer.getInstance().updateSettings(false, 1);
        UnionManager.getInstance().initialize(app, "appId", false, new VivoConfigInfo());
        SdkInitializer.getInstance().updateSettings(true, 1);
        UnionManager.getInstance().release();
        // After release, a full activity lifecycle and a configuration change must run without
        // throwing.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        app.onConfigurationChanged(new Configuration());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
