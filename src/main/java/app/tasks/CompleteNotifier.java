package app.tasks;

/**
 * A Runnable that calls complete listener
 */
public final class CompleteNotifier implements Runnable {

    public final OnCompleteForwarder forwarder;
    public final Task task;

    /**
     * Constructor
     *
     * @param forwarder The OnCompleteForwarder
     * @param task   The Task that was completed
     */
    public CompleteNotifier(OnCompleteForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    /**
     * Notifies listener of completion
     */
    @Override public final void run() {
        synchronized (OnCompleteForwarder.getLock(forwarder)) {
            if (OnCompleteForwarder.getListener(forwarder) != null) {
                // Called for every outcome, with the forwarder's lock held. The listener must
                // inspect the task itself.
                OnCompleteForwarder.getListener(forwarder).onComplete(task);
            }
        }
    }
}
