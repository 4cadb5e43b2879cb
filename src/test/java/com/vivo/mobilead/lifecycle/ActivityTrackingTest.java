/*
 * Drives two activities through their lifecycles with Robolectric and checks what ActivityTracker
 * and ActivityStateManager report. The tracker records the top activity's name, whether the top
 * activity is paused, and the set of live activity names. The foreground flag follows the top
 * activity's resume and pause.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.vivo.mobilead.manager.ActivityStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackingTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @Test
    public void tracksTopActivityAndForegroundAcrossTheLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.register(app);
        int before = tracker.getActivityNames().size();   // the tracker is process-wide

        // setup runs create, start and resume, so the first activity is both on top and in the
        // foreground.
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        assertEquals("FirstActivity", tracker.getTopActivityName());
        assertFalse(tracker.isPaused());
        assertTrue(ActivityStateManager.getInstance().isForeground());

        // a second activity on top: pausing the first one is not the top activity pausing
        ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class).create();
        first.pause();
        assertFalse(tracker.isPaused());
        second.start().resume();
        assertEquals("SecondActivity", tracker.getTopActivityName());
        // Both activities are counted while alive, on top of the count taken before the test.
        assertEquals(before + 2, tracker.getActivityNames().size());
        assertEquals(second.get(), tracker.getCurrentActivity());

        second.pause();
        // Pausing the activity on top marks the tracker paused and the app as no longer in the
        // foreground.
        assertTrue(tracker.isPaused());
        assertFalse(ActivityStateManager.getInstance().isForeground());

        second.stop().destroy();
        // Destroying the top activity makes the one below it the top again.
        assertEquals("FirstActivity", tracker.getTopActivityName());
        first.stop().destroy();
        // After both are destroyed, the name count is back to its starting value.
        assertEquals(before, tracker.getActivityNames().size());
        assertFalse(tracker.getActivityNames().contains("FirstActivity"));
    }
}
