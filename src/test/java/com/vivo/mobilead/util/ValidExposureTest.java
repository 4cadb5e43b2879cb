/*
 * Drives ExposureScheduler with the main looper's virtual clock to check when a scheduled report
 * runs. Reports are keyed by a long show time: schedule arms one with a delay, onClick runs it
 * early, cancel drops it, and a key's report runs at most once. In the view form, the key comes
 * from the view's show-time tag. That report does not run while the view is detached, and it runs
 * within 100 ms once the view is attached.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Valid exposure" reports of a shown ad, keyed by its show time: after the delay, at a click, or never. */
@RunWith(RobolectricTestRunner.class)
public class ValidExposureTest {
    /**
     * Names of the reports that ran, in order, so the assertions check both which ones ran and
     * their sequence.
     */
    private final List<String> reports = new ArrayList<>();

    private SafeRunnable report(final String name) {
        return new SafeRunnable() {
            @Override
            public void safelyRun() {
                reports.add(name);
            }
        };
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock and runs every posted task that falls due; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void reportRunsAfterItsDelayAtAClickOrNotOnceCancelled() {
        ExposureScheduler scheduler = ExposureScheduler.getInstance();
        scheduler.schedule(1L, report("delayed"), 500L, null);
        scheduler.schedule(2L, report("clicked"), 500L, null);
        scheduler.schedule(3L, report("cancelled"), 500L, null);
        // At 400 ms none of the 500 ms delays has expired yet.
        idle(400);
        // The click runs key 2's report at once instead of at 500 ms.
        scheduler.onClick(2L);
        scheduler.cancel(3L);
        assertEquals("[clicked]", reports.toString());
        // At 600 ms key 1's delay has passed, while the cancelled key 3 stays silent.
        idle(200);
        // A second click on key 2 adds nothing because its report already ran.
        scheduler.onClick(2L);
        assertEquals("each report runs once", "[clicked, delayed]", reports.toString());
    }

    @Test
    public void viewReportWaitsUntilTheViewHasBeenOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = new View(activity);
        // The scheduler reads the key, here 7, from this tag; removeTask uses the same key at the
        // end.
        page.setTag(ExposureScheduler.TAG_SHOW_TIME, 7L);
        ExposureScheduler.getInstance().addTask(page, null, report("shown"), null);
        idle(1500);
        assertEquals("not on screen yet", "[]", reports.toString());
        activity.setContentView(page);
        idle(100);
        assertEquals("[shown]", reports.toString());
        // The scheduler is a shared singleton, so key 7's task is removed before the test ends.
        ExposureScheduler.getInstance().removeTask(7L);
    }
}
