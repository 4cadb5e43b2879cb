/*
 * Schedules a SuccessNotifier on the executor only for a successful task, and only while a
 * listener is set.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Forwards the success of a [Task] to an [OnSuccessListener] on the given executor.
 */
public final class OnSuccessForwarder implements TaskListener {

    public final Object lock = new Object();

    public final Executor executor;

    /**
     * A null listener means nothing more is delivered.
     */
    public OnSuccessListener listener; // lock

    public OnSuccessForwarder(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnSuccessListener getListener(OnSuccessForwarder forwarder) {
        return forwarder.listener;
    }

    public static Object getLock(OnSuccessForwarder forwarder) {
        return forwarder.lock;
    }

    @Override
    public final void onComplete(Task task) {
        // Failed and canceled tasks return here, without taking the lock.
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new SuccessNotifier(this, task));
    }
}
