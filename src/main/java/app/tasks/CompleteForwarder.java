package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * Forwards the cancellation of a [Task] to an [OnCanceledListener]
 */
public final class CompleteForwarder implements TaskListener {

    public final Object lock = new Object();

    public final Executor executor;

    /**
     * Read and invoked only under lock, both here and in CompleteRunnable.
     */
    @Nullable public OnCanceledListener listener; // lock

    /**
     * Constructor
     *
     * @param executor   The executor to use when calling the listener
     * @param listener   The canceled listener to forward to
     */
    public CompleteForwarder(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnCanceledListener getListener(CompleteForwarder forwarder) {
        return forwarder.listener;
    }

    public static Object getLock(CompleteForwarder forwarder) {
        return forwarder.lock;
    }

    /**
     * Receives a completed Task
     *
     * @param task The task that was completed
     */
    @Override
    public final void onComplete(Task task) {
        // Only canceled outcomes are forwarded; success and failure are ignored.
        if (!task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        // The lock is released before posting, and CompleteRunnable rechecks the listener when it
        // runs.
        CompleteRunnable runnable = new CompleteRunnable(this);
        executor.execute(runnable);
    }
}
