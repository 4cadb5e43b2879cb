/*
 * Keeps at most one pending exposure report per show time and runs it on the main thread. schedule
 * replaces the report for a time and wraps it so it runs once, and only while still registered.
 * cancel unregisters it, and onClick runs it at once on the caller's thread. addTask reads the
 * show time from the view tag and rechecks every 100 ms until the view is shown.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * The "valid exposure" reports of shown ads, keyed by the ad's show time: a report runs when its delay is over,
 * at once when the ad is clicked before that, and never once its page has cancelled it. addTask/removeTask/
 * remove/onAdClicked are the full-screen video's names for schedule/cancel/onClick.
 */
public final class ExposureScheduler {
    /** View tag under which a page keeps its ad's show time. */
    public static final int TAG_SHOW_TIME = 538120228;
    /** How long a view must be on screen before its exposure is valid. */
    static final long VIEWABLE_MS = 1000L;
    private static final long RECHECK_MS = 100L;
    private static final ExposureScheduler INSTANCE = new ExposureScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> pending = new HashMap<>();

    private ExposureScheduler() {
    }

    public static ExposureScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long showTime, final SafeRunnable task, long delayMs, AdModel ad) {
        cancel(showTime);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // take removes the entry, so a report that was cancelled, already run by a click,
                // or no longer the registered one does nothing here.
                if (take(showTime) == this) task.run();
            }
        };
        pending.put(showTime, run);
        // A negative delay is clamped to 0, so the report runs on the next loop turn.
        handler.postDelayed(run, Math.max(0L, delayMs));
    }

    /** The report becomes valid once the view has been on screen for VIEWABLE_MS. */
    public void addTask(final View view, AdDetail detail, final SafeRunnable task, AdModel ad) {
        Object tag = view.getTag(TAG_SHOW_TIME);
        // Without a Long tag the show time is the current ms, a key that only this call knows.
        final long showTime = tag instanceof Long ? (Long) tag : System.currentTimeMillis();
        schedule(showTime, new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (view.isShown()) {
                    task.run();
                } else {
                    // While the view is not yet visible, the same wrapper is scheduled again 100
                    // ms later under the same key, until the view is shown or the key is
                    // cancelled.
                    schedule(showTime, this, RECHECK_MS, null);
                }
            }
        }, VIEWABLE_MS, ad);
    }

    public synchronized void cancel(long showTime) {
        Runnable run = pending.remove(showTime);
        if (run != null) handler.removeCallbacks(run);
    }

    /** A click makes the exposure valid: its pending report runs now. */
    public void onClick(long showTime) {
        Runnable run;
        synchronized (this) {
            // The runnable is only looked up here. Running it below calls take, which removes it,
            // so a second click for the same time finds nothing.
            run = pending.get(showTime);
            if (run != null) handler.removeCallbacks(run);
        }
        if (run != null) run.run();
    }

    public void removeTask(long showTime) {
        cancel(showTime);
    }

    public void remove(long showTime) {
        cancel(showTime);
    }

    public void onAdClicked(long showTime) {
        onClick(showTime);
    }

    private synchronized Runnable take(long showTime) {
        return pending.remove(showTime);
    }
}
