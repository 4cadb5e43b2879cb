/*
 * Registers as lifecycle callbacks on the Application and keeps, per live activity, an
 * ActivityInfo with its last state. Create, resume and pause update the state; destroy removes the
 * entry; start, stop and save-state are ignored. ForegroundActivityTracker.restoreActivities reads
 * this map when it takes over.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;

/**
 * Records the activities (and their last state) seen while the client loads, so the client can take them over.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by identity hash, so an activity that overrides hashCode still maps by object
     * identity.
     */
    private final SparseArray<ActivityInfo> activityInfos = new SparseArray<>();

    public void register(Context context) {
        // The cast throws ClassCastException if the application context is not an Application; the
        // null check only covers a null result.
        Application app = (Application) context.getApplicationContext();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregister(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Returns the live array, which record and onActivityDestroyed keep changing while registered.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    /**
     * synchronized together with onActivityDestroyed so additions and removals never interleave.
     * An activity first seen at resume, created before registration, is added directly as RESUMED.
     */
    private synchronized void record(Activity activity, int state) {
        int key = System.identityHashCode(activity);
        ActivityInfo info = activityInfos.get(key);
        if (info == null) {
            activityInfos.put(key, new ActivityInfo(activity, state));
        } else {
            info.setState(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity, ActivityInfo.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity, ActivityInfo.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, ActivityInfo.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activityInfos.remove(System.identityHashCode(activity));
    }
}
