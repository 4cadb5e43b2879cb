/*
 * Drives activity lifecycles through Robolectric and checks the two trackers that the application
 * registered at start. ActivityTracker follows the foreground activity. ActivityTracker2 keeps a
 * state number per activity hash code, grouped by task id, and picks out one active activity.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityForegroundTrackingTest {

    @Test
    public void theTrackersFollowTheActivitiesOfTheApp() {
        // the start (ShellApp) registered both trackers
        ActivityTracker tracker = ActivityTracker.getInstance();
        ActivityTracker2 tasks = ActivityTracker2.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.isForeground());
        assertSame(first.get(), tracker.currentActivity);
        int taskId = first.get().getTaskId();
        // After setup, which runs create, start and resume, the tracker records state 3 for this
        // activity.
        assertEquals(Integer.valueOf(3), tasks.taskStates.get(taskId).get(first.get().hashCode()));

        // the first one stopped, the next one created in its task becomes the active one
        first.pause().stop();
        assertFalse(tracker.isForeground());
        assertNull(tracker.currentActivity);
        // Pausing and stopping clears the foreground activity and moves the recorded state to 5,
        // but the entry stays in its task.
        assertEquals(Integer.valueOf(5), tasks.taskStates.get(taskId).get(first.get().hashCode()));
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // A new activity in the same task becomes the active one and puts the app back in the
        // foreground.
        assertEquals(second.get().hashCode(), tasks.getActiveActivityId());
        assertTrue(tracker.isForeground());

        second.pause().stop().destroy();
        // Destroying drops the activity from its task map, and the active id falls back to 0.
        assertEquals(0, tasks.getActiveActivityId());
        assertFalse(tasks.taskStates.get(taskId).containsKey(second.get().hashCode()));
        assertFalse(tracker.isForeground());
    }
}
