/*
 * Executor that queues each runnable on a Handler bound to the main looper, so commands run on the
 * main thread.
 */
package app.tasks;

import handler.VersionUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor that runs commands on the main thread
 */
public final class MainThreadExecutor implements Executor {

    public final Handler handler;

    public MainThreadExecutor() {
        handler = new VersionUtils(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        // Returns at once without waiting; the runnable runs on a later pass of the main loop.
        handler.post(runnable);
    }
}
