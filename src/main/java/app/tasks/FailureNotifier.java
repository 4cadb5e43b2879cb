/*
 * A failure forwarder hands this Runnable to its executor. When it runs, it passes the failed
 * task's exception to the forwarder's listener. The listener check and the call both happen while
 * holding the forwarder's lock, so the listener cannot change between them.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A Runnable that calls failure listener
 */
public final class FailureNotifier implements Runnable {

    public final OnFailureForwarder forwarder;
    public final Task task;

    /**
     * Constructor
     *
     * @param forwarder The OnFailureForwarder
     * @param task   The Task that failed
     */
    public FailureNotifier(OnFailureForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (OnFailureForwarder.getLock(forwarder)) {
            if (OnFailureForwarder.getListener(forwarder) != null) {
                OnFailureListener listener = OnFailureForwarder.getListener(forwarder);
                Exception exception = task.getException();
                // checkNotNull throws if the task holds no exception, so this must only run for a
                // task that completed with an exception.
                listener.onFailure(Preconditions.checkNotNull(exception));
            }
        }
    }
}
