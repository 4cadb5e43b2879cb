/*
 * Posts tasks to the main looper's queue through a new Handler on each call. The tasks therefore
 * run after work already queued, even when posted from the main thread.
 */
package app.nativebridge2;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay.
 */
public final class MainThreadPost {

    private MainThreadPost() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
