/*
 * For any outcome of the task, schedules a CompleteNotifier on the executor, while a listener is
 * set.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Forwards the complete of a [Task] to an [OnCompleteListener] on the given executor.
 */
public final class OnCompleteForwarder implements TaskListener {

    public final Object lock = new Object();

    public final Executor executor;

    /**
     * A null listener means nothing more is delivered.
     */
    public OnCompleteListener listener; // lock

    public OnCompleteForwarder(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnCompleteListener getListener(OnCompleteForwarder forwarder) {
        return forwarder.listener;
    }

    public static Object getLock(OnCompleteForwarder forwarder) {
        return forwarder.lock;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            // A null listener skips scheduling entirely; the check is made under lock.
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteNotifier(this, task));
    }
}
