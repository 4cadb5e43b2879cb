/*
 * Tasks from PeriodicTask.execute run one at a time on a single daemon thread named antifraud, so
 * a slow task delays the rest. Repeating futures are kept in a list under the instance lock until
 * onServerIdReceived cancels them.
 */
package com.vivo.mobilead.antifraud.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** The anti-fraud part's one background thread; a server id that arrives stops the repeating tasks. */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final List<ScheduledFuture<?>> repeating = new ArrayList<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "antifraud");
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs task after delayMs, then every task interval when repeat; tag is not used. */
    public synchronized void schedule(PeriodicTask task, int tag, long delayMs, boolean repeat) {
        if (repeat) {
            // Fixed delay: the next run starts intervalMs after the previous one ends, and an
            // exception thrown by the task stops its later runs.
            repeating.add(executor.scheduleWithFixedDelay(task, delayMs, task.intervalMs, TimeUnit.MILLISECONDS));
        } else {
            // One-shot tasks are not kept, so onServerIdReceived does not cancel them.
            executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    public static void onServerIdReceived() {
        // The same lock as the synchronized schedule method, since INSTANCE is the only instance.
        synchronized (INSTANCE) {
            for (ScheduledFuture<?> f : INSTANCE.repeating) {
                // false lets a run already in progress finish.
                f.cancel(false);
            }
            INSTANCE.repeating.clear();
        }
    }
}
