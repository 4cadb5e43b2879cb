/*
 * Runs each command on a cached pool that starts daemon threads as needed and reuses idle ones, so
 * commands may run at the same time.
 */
package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Executor;

/**
 * Executor that runs commands on a pool of background threads.
 */
public final class BackgroundExecutor implements Executor {

    public final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "tasks-background");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public final void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
