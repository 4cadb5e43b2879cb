/*
 * Remembers an activity and the last lifecycle state recorded for it, using one of the three state
 * constants.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An activity seen before the client loaded, and the lifecycle state it was last in.
 */
public class ActivityInfo {
    public static final int CREATED = 1;
    public static final int RESUMED = 2;
    public static final int PAUSED = 3;

    /**
     * Held weakly so that a record does not keep a finished activity in memory; once the activity
     * is collected, getActivity returns null.
     */
    private final WeakReference<Activity> activity;
    private int state;

    public ActivityInfo(Activity activity, int state) {
        this.activity = new WeakReference<>(activity);
        this.state = state;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
