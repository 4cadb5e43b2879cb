/*
 * Tracks the lifecycle state of each activity, grouped by task id, as the framework calls these
 * callbacks on the single shared instance. Each callback writes a state code into an
 * insertion-ordered map for the activity's task, keyed by the activity's hash code. getLastEntry
 * reads the oldest-inserted-last entry of that map. On creation, that last entry decides whether a
 * leftover configuration-change record is dropped or the new activity becomes the active one. On
 * destruction, the record is either marked as a configuration change or removed.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    // lifecycle states stored per activity hash code
    private static final int ACTIVITY_STATUS_CREATED = 1;
    private static final int ACTIVITY_STATUS_STARTED = 2;
    private static final int ACTIVITY_STATUS_RESUMED = 3;
    private static final int ACTIVITY_STATUS_PAUSED = 4;
    private static final int ACTIVITY_STATUS_STOPPED = 5;
    private static final int ACTIVITY_STATUS_STOPPED_CONFIG_CHANGE = 6;

    /**
     * Keyed by task id; each value maps activity hash code to state code. Maps are created lazily
     * by getTaskStateMap and are never removed, even once emptied.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    /**
     * Returns the map for the activity's task, creating and storing an empty one on first use, so
     * callers never get null.
     */
    public final LinkedHashMap<Integer, Integer> getTaskStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> stateMap = taskStates.get(activity.getTaskId());
        if (stateMap == null) {
            stateMap = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), stateMap);
        }
        return stateMap;
    }

    public final void setActivityState(Activity activity, int state) {
        // Putting an existing key into a LinkedHashMap replaces the value but keeps the key's
        // original insertion position, so a state update does not move the activity to the end.
        getTaskStateMap(activity).put(activity.hashCode(), state);
    }

    /**
     * Walks the whole map to reach the last entry in insertion order, and returns null when the
     * task has no entries. Because updated keys keep their position, this is the most recently
     * added activity, not the most recently updated one.
     */
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Map.Entry<Integer, Integer> last = null;
        for (Map.Entry<Integer, Integer> entry : getTaskStateMap(activity).entrySet()) {
            last = entry;
        }
        return last;
    }

    /**
     * Hash code of the activity recorded as active, or 0 when none is; set in onActivityCreated
     * and cleared in onActivityDestroyed.
     */
    public int activeActivityId;

    public final void logActivity(Activity activity, String msg) {
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile ActivityTracker2 instance;

    public static ActivityTracker2 getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker2.class) {
                if (instance == null) {
                    instance = new ActivityTracker2();
                }
            }
        }
        return instance;
    }

    public int getActiveActivityId() {
        return activeActivityId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Example: an activity destroyed for rotation leaves state 6 as the task's last entry, and
        // its recreation removes that stale entry here before recording itself. If the last entry
        // is 5 instead, the new activity becomes the active one.
        Map.Entry<Integer, Integer> last = getLastEntry(activity);
        if (last != null) {
            if (last.getValue() == ACTIVITY_STATUS_STOPPED_CONFIG_CHANGE) {
                getTaskStateMap(activity).remove(last.getKey());
            } else if (last.getValue() == ACTIVITY_STATUS_STOPPED) {
                activeActivityId = activity.hashCode();
            }
        }

        logActivity(activity, Base64DecryptUtils.decrypt(new byte[]{}, 230));
        setActivityState(activity, ACTIVITY_STATUS_CREATED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logActivity(activity, Base64DecryptUtils.decrypt(new byte[]{}, 37));
        setActivityState(activity, ACTIVITY_STATUS_PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logActivity(activity, Base64DecryptUtils.decrypt(new byte[]{}, 138));
        setActivityState(activity, ACTIVITY_STATUS_RESUMED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logActivity(activity, HexDecryptUtils.decrypt(new byte[]{}, 207));
        setActivityState(activity, ACTIVITY_STATUS_STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logActivity(activity, Base64DecryptUtils.decrypt(new byte[]{}, 110));
        setActivityState(activity, ACTIVITY_STATUS_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // During a configuration change the entry is kept with state 6, so the next
        // onActivityCreated in this task can recognize and discard it. Otherwise the entry is
        // removed at once.
        if (activity.isChangingConfigurations()) {
            setActivityState(activity, ACTIVITY_STATUS_STOPPED_CONFIG_CHANGE);
        } else {
            getTaskStateMap(activity).remove(activity.hashCode());
        }
        // Clears the active id only when the destroyed activity is the one recorded.
        if (activity.hashCode() == activeActivityId) {
            activeActivityId = 0;
        }

        logActivity(activity, HexDecryptUtils.decrypt(new byte[]{}, 175));
    }

}
