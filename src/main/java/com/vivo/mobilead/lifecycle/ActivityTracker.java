/*
 * A singleton that follows the app's activities through Application lifecycle callbacks once
 * register is called. It keeps the simple class names of created activities in creation order and
 * treats the last one as the top. It also records the most recently resumed activity and a paused
 * flag. Resumes, and pauses of the top activity, are forwarded to Callback2 and
 * ActivityStateManager. When a destroy with no host listener leaves the name list empty,
 * AppLifecycleUtils is told that all activities are gone.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ActivityStateManager;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.HostCallback;
import com.vivo.mobilead.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ActivityTracker {
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 89);
    private Activity currentActivity;
    private HostCallback hostListener;
    /**
     * Names are unique, so two live instances of one class share a single entry, and destroying
     * either instance removes it.
     */
    private final LinkedList<String> activityNames;
    /**
     * True only from a pause of the top activity until the next resume of any activity.
     */
    private boolean paused;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private ActivityTracker.Callback2 callback;

    private ActivityTracker() {
        Handler handler = new Handler(Looper.getMainLooper());
        this.activityNames = new LinkedList();
        this.paused = false;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityTracker.this.addActivity(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                // paused is cleared before the notifications, so setForeground below receives
                // true.
                ActivityTracker.this.paused = false;
                if (ActivityTracker.this.callback != null) {
                    ActivityTracker.this.callback.onResume();
                }

                ActivityStateManager.getInstance().onResume();
                ActivityStateManager.getInstance().setForeground(!ActivityTracker.this.paused);
                ActivityTracker.this.currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
                // Pauses of activities that are not the top entry are ignored, so paused and the
                // callbacks reflect only the top activity.
                if (ActivityTracker.this.isTopActivity(activity)) {
                    ActivityTracker.this.paused = true;
                    if (ActivityTracker.this.callback != null) {
                        ActivityTracker.this.callback.onPause();
                    }

                    ActivityStateManager.getInstance().onPause();
                    ActivityStateManager.getInstance().setForeground(!ActivityTracker.this.paused);
                }
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (ActivityTracker.this.hostListener != null) {
                    ActivityTracker.this.hostListener.onDestroy();
                    throw null;
                } else {
                    ActivityTracker.this.removeActivity(activity);
                    // Reaching zero means every tracked name has been destroyed.
                    if (ActivityTracker.this.activityNames.size() == 0) {
                        LogUtils.debug(ActivityTracker.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 5));
                        AppLifecycleUtils.onAllActivitiesDestroyed();
                    }

                }
            }
        };
        new LinkedHashMap();
    }

    /**
     * The holder class is loaded, and the tracker built, only on the first call to get.
     */
    public static class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return tag;
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.get();
    }

    private void removeActivity(Activity activity) {
        // Activities that are null or have an empty simple name are never tracked, so skipping
        // them here keeps removal symmetric with addActivity.
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            this.activityNames.remove(activity.getClass().getSimpleName());

        }
    }

    public boolean isTopActivity(Activity activity) {
        // Returns true when nothing is tracked or the activity is null or unnamed; otherwise it
        // compares against the last name. For example, with [Main, Detail], Detail is top and Main
        // is not.
        return this.activityNames.size() == 0 ? true : (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName()) ? activity.getClass().getSimpleName().equals(this.activityNames.get(this.activityNames.size() - 1)) : true);
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setCallback(ActivityTracker.Callback2 callback) {
        this.callback = callback;
    }

    private void addActivity(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            // A second instance of an already listed class keeps its original position. With
            // [Main, Detail], creating another Main leaves Detail as the top.
            if (!this.activityNames.contains(activityName)) {
                this.activityNames.add(activityName);

            }
        }
    }

    /**
     * Returns an empty string rather than null when nothing is tracked.
     */
    public String getTopActivityName() {
        if (this.activityNames.isEmpty()) {
            return "";
        } else {
            return (String) this.activityNames.getLast();
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter the tracking itself.
     */
    public LinkedList<String> getActivityNames() {
        return this.activityNames;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * The lifecycle callbacks that invoke these run on the main thread.
     */
    public interface Callback2 {
        void onResume();

        void onPause();
    }
}
