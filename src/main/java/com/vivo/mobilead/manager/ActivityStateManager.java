/*
 * Process-wide foreground flag, set by the lifecycle callbacks or directly. Whichever write
 * happens last wins.
 */
package com.vivo.mobilead.manager;

/** Whether one of the app's activities is in the foreground, as ActivityTracker sees the lifecycle. */
public final class ActivityStateManager {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();
    /**
     * Volatile so that a write on the main thread is seen by background readers.
     */
    private volatile boolean foreground;

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    /**
     * Overrides whatever onResume or onPause last set.
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
