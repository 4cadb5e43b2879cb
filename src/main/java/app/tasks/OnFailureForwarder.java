/*
 * Schedules a FailureNotifier on the executor only when the task ended neither successfully nor
 * canceled, and only while a listener is set.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Forwards the failure of a [Task] to an [OnFailureListener] on the given executor.
 */
public final class OnFailureForwarder implements TaskListener {

    public final Object lock = new Object();

    public final Executor executor;

    /**
     * A null listener means nothing more is delivered.
     */
    public OnFailureListener listener; // lock

    public OnFailureForwarder(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnFailureListener getListener(OnFailureForwarder forwarder) {
        return forwarder.listener;
    }

    public static Object getLock(OnFailureForwarder forwarder) {
        return forwarder.lock;
    }

    @Override
    public final void onComplete(Task task) {
        // Success and cancellation return first, so only failed tasks reach the listener check.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new FailureNotifier(this, task));
    }
}
