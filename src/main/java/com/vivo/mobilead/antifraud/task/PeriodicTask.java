/*
 * Subclasses supply run; execute hands the task to the shared TaskScheduler with no delay.
 */
package com.vivo.mobilead.antifraud.task;

/** A task that runs on the anti-fraud scheduler's thread, once or again every interval. */
public abstract class PeriodicTask implements Runnable {
    private final boolean enabled;
    private final boolean repeat;
    final long intervalMs;

    public PeriodicTask(boolean enabled, int tag) {
        this(enabled, tag, false, 0L, false);
    }

    /** enabled false: execute does nothing; repeat: runs every intervalMs; tag and daemon are not used. */
    public PeriodicTask(boolean enabled, int tag, boolean repeat, long intervalMs, boolean daemon) {
        this.enabled = enabled;
        // A zero or negative interval turns repeat off, because a fixed-delay schedule needs a
        // positive delay; for example, repeat true with intervalMs 0 runs once.
        this.repeat = repeat && intervalMs > 0;
        this.intervalMs = intervalMs;
    }

    public void execute() {
        if (enabled) {
            TaskScheduler.getInstance().schedule(this, 0, 0L, repeat);
        }
    }
}
