/*
 * Singleton that keeps the host Application and, through lifecycle callbacks registered in init,
 * tracks two activities: the latest one created, started or resumed, and the one resumed right
 * now. getActivity prefers the resumed one and falls back to the latest. Until init runs with an
 * application, every getter returns null.
 */
package sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The host application and its activities for the floating menu and the music. The start hands in the
 * application with init(); from then on the activities are followed through their lifecycle.
 */
public class SdkController {

    private static final SdkController INSTANCE = new SdkController();

    /**
     * Also what getContext returns; only init sets it.
     */
    private Application application;
    private Activity currentActivity;
    private Activity resumedActivity;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // A repeat call with the same application returns at once, so its callbacks are registered
        // once. init(null) before any application also returns here, because both values are null.
        // A different application resets both activities and registers a new set of callbacks on
        // it.
        if (application == app) {
            return;
        }
        application = app;
        currentActivity = null;
        resumedActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Being created or started also moves currentActivity, so a newly launched
                // activity counts as current before it resumes.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears the field only if the pausing activity is the one recorded, so a pause
                // that arrives after another activity has resumed leaves the newer one in place.
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The same identity check as for pause: destroying an older activity doesn't clear
                // a newer current one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The resumed activity, else the current one (null before any). */
    public Activity getActivity() {
        // Example: after A pauses and B is created, resumedActivity is null and currentActivity is
        // B, so getActivity returns B before B resumes.
        return resumedActivity != null ? resumedActivity : currentActivity;
    }

    /** The last created, started or resumed activity that is not destroyed. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The activity between its resume and its pause; null otherwise. */
    public Activity getResumedActivity() {
        return resumedActivity;
    }
}
