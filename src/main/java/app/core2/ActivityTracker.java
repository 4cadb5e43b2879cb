/*
 * Follows an application's activity lifecycle to keep a foreground or background state and to run
 * pending tasks when that state flips. After register hands in the callbacks, a start or resume
 * while no activity id is tracked marks the app foreground and runs each task's foreground check
 * on an executor. Stopping the tracked activity clears the id, marks it background and runs the
 * background checks. A task whose check returns true is removed from the shared list, and
 * isForeground falls back to a one-time query while no transition has been seen.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {

    public volatile Activity currentActivity;
    /**
     * Hash code of the activity taken as current; 0 means none is tracked, which is what makes the
     * next start or resume count as a move to the foreground.
     */
    private int currentActivityId;
    /**
     * -1 until the first resume whose activity has an intent, then 1 if that intent carried source
     * bounds and 0 if not; it is set only once.
     */
    private volatile int launchFlag;
    /**
     * True only while a task's check is running on the executor thread.
     */
    private volatile boolean running;
    private final List<PendingTask> tasks;
    /**
     * One of the TrackState values; STATE_UNKNOWN until the first transition or isForeground call.
     */
    private volatile int state;
    private Context appContext;

    public static class TrackState {
        public static int STATE_BACKGROUND = 0;
        public static int STATE_FOREGROUND = 1;
        public static int STATE_UNKNOWN = -1;
    }


    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
            logEvent(HexDecryptUtils.decrypt(new byte[]{
            }, 28), activity);
        }

        public void onActivityDestroyed(Activity activity) {
            logEvent(Base64DecryptUtils.decrypt(new byte[]{
            }, 249), activity);
        }

        public void onActivityPaused(Activity activity) {
            logEvent(Base64DecryptUtils.decrypt(new byte[]{
            }, 24), activity);
            // A pause with no tracked activity adopts this one, so its later stop is recognised as
            // leaving the foreground.
            if (currentActivityId == 0 && activity != null) {
                currentActivityId = activity.hashCode();
            }
        }

        public void onActivityResumed(Activity activity) {
            logEvent(HexDecryptUtils.decrypt(new byte[]{
            }, 25), activity);
            currentActivity = activity;
            int previousActivityId = currentActivityId;
            if (activity != null) {
                currentActivityId = activity.hashCode();
            }
            // Example: id 0 before and hash 123 now, so the foreground tasks run; a resume right
            // after the start of the same activity sees 123 and runs nothing.
            if (previousActivityId == 0) {
                runForegroundTasks();
            }
            if (launchFlag < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                launchFlag = (currentActivity.getIntent().getSourceBounds()) != null ? 1 : 0;
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
            logEvent(HexDecryptUtils.decrypt(new byte[]{
            }, 246), activity);
            int previousActivityId = currentActivityId;
            // A null activity leaves the id as it was, yet the foreground run still happens
            // whenever the previous id was 0.
            currentActivityId = activity != null ? activity.hashCode() : previousActivityId;
            if (previousActivityId == 0) {
                runForegroundTasks();
            }
        }

        public void onActivityStopped(Activity activity) {
            logEvent(HexDecryptUtils.decrypt(new byte[]{
            }, 114), activity);
            if (currentActivity == activity) {
                currentActivity = null;
            }
            // Only stopping the tracked activity counts as going to the background; an older
            // activity stopped after a newer one started no longer matches, because the newer hash
            // replaced the id.
            if (activity != null && activity.hashCode() == currentActivityId) {
                currentActivityId = 0;
                runBackgroundTasks();
            }
        }
    };

    public interface PendingTask {
        boolean isDoneInForeground();
        boolean isDoneInBackground();
    }

    /**
     * The instance is built when this holder class is first loaded, on the first getInstance call,
     * and class loading makes that happen once.
     */
    private static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
        private static ActivityTracker getInstance() {
            return instance;
        }
    }

    private ActivityTracker() {
        launchFlag = -1;
        tasks = new ArrayList<>();
        state = TrackState.STATE_UNKNOWN;
    }

    public static ActivityTracker getInstance() {
        return ActivityTracker.InstanceHolder.getInstance();
    }

    /**
     * Starts the tracking: the start hands in the application, whose activities are then followed.
     */
    public void register(Application application) {
        // Kept for the fallback query in isForeground, so register must run before that query can
        // use it.
        appContext = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void runBackgroundTasks() {
        state = TrackState.STATE_BACKGROUND;
        ExecutorHolder.execute(new Runnable() {
            public void run() {
                // Walks the shared list on the executor thread and drops finished tasks through
                // the iterator during the same pass.
                Iterator<PendingTask> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask task = iterator.next();
                    running = true;
                    if (task.isDoneInBackground()) {
                        iterator.remove();
                    }
                    running = false;
                }
            }
        });
    }

    private void runForegroundTasks() {
        state = TrackState.STATE_FOREGROUND;
        ExecutorHolder.execute(new Runnable() {
            public void run() {
                Iterator<PendingTask> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask task = iterator.next();
                    running = true;
                    if (task.isDoneInForeground()) {
                        iterator.remove();
                    }
                    running = false;
                }
            }
        });
    }

    private void logEvent(String eventName, Activity activity) {
    }

    public boolean isForeground() {
        // Before any transition, the state is asked once from VersionChecker and cached; after
        // that only lifecycle transitions change it.
        if (state == TrackState.STATE_UNKNOWN) {
            boolean isForeground = VersionChecker.isForeground(appContext);
            state = isForeground ? TrackState.STATE_FOREGROUND : TrackState.STATE_BACKGROUND;
        }
        return state == TrackState.STATE_FOREGROUND;
    }

}
