/*
 * Tells whether the current process is in the foreground by finding its own pid among the running
 * app processes.
 */
package app.core2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class VersionChecker {

    /**
     * Whether this app's process runs in the foreground, as the activity manager tells it.
     */
    public static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list counts as not in the foreground, as does a pid that is
        // not in the list.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND passes; visible or service importance returns false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
