package app.tasks;

import java.util.concurrent.Executor;

/**
 * Contains executors used by the rest of the API
 */
public final class Executors2 {

    /**
     * Shared instances. Listener overloads without an executor use mainExecutor.
     */
    public static final Executor mainExecutor = new MainThreadExecutor();
    public static final Executor backgroundExecutor = new BackgroundExecutor();

}
