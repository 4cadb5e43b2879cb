/*
 * Queues the helpers' tasks on one shared thread, so they run one at a time in the order
 * submitted.
 */
package app.core2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the helpers' queued work, run in order.
 */
public class ExecutorHolder {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app-helpers");
        // As a daemon, the thread does not keep the JVM running once all other threads have ended.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
