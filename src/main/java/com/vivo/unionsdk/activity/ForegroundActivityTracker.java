/*
 * Counts the game's created and started activities through Application lifecycle callbacks,
 * skipping SDK pages via ActivityClassFilter, and keeps a weak reference to the last resumed one.
 * restoreActivities seeds the counts from ActivityTracker's snapshot of activities seen before
 * registration, so it should follow register. State changes go to the LoginStateManager singleton.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityClassFilter;
import com.vivo.unionsdk.account.state.LoginStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;

import java.lang.ref.WeakReference;

/**
 * Follows the game's activities and moves LoginStateManager: 4 when one is resumed, 5 when it pauses,
 * 6 when none is started any more, 7 when the last one is destroyed.
 */
public class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak so the tracker never keeps an activity alive; get() can return null once it is
     * collected.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private int created;
    private int started;
    private Application application;

    public void register(Context context) {
        Context app = context.getApplicationContext();
        // Registering again for the same application does nothing, so callbacks are never doubled;
        // a context whose application is not an Application is ignored.
        if (app == application || !(app instanceof Application)) {
            return;
        }
        application = (Application) app;
        // Counters restart because counting for a newly registered application begins here.
        created = 0;
        started = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Takes over the activities that were seen before the tracker was registered. */
    public void restoreActivities(SparseArray<ActivityInfo> infos) {
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            ActivityInfo info = infos.valueAt(i);
            Activity activity = info.getActivity();
            // Skipped activities add nothing to either count.
            if (activity == null || activity.isFinishing() || !isGame(activity)) {
                continue;
            }
            created++;
            // A resumed entry counts as started too and becomes current; a PAUSED one counts as
            // created only. Example: snapshot {A RESUMED, B PAUSED} gives created 2, started 1,
            // current A.
            if (info.getState() == ActivityInfo.RESUMED) {
                started++;
                current = new WeakReference<>(activity);
                LoginStateManager.getInstance().setState(4);
            }
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    private static boolean isGame(Activity activity) {
        return ActivityClassFilter.accept(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isGame(activity)) {
            created++;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isGame(activity)) {
            started++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isGame(activity)) {
            current = new WeakReference<>(activity);
            // Every game resume reports 4, even when the activity was already current.
            LoginStateManager.getInstance().setState(4);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isGame(activity)) {
            LoginStateManager.getInstance().setState(5);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard keeps the count from going negative for a stop whose start came
        // before registration; 6 is sent only on the step from 1 to 0. Example: two started, first
        // stop leaves 1 with no change, second reaches 0 and sends 6.
        if (isGame(activity) && started > 0 && --started == 0) {
            LoginStateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isGame(activity)) {
            return;
        }
        // Clears the reference only when the destroyed activity is the current one, so destroying
        // another keeps it.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        // Same guard as on stop: 7 fires once, when the count drops from 1 to 0.
        if (created > 0 && --created == 0) {
            LoginStateManager.getInstance().setState(7);
        }
    }
}
