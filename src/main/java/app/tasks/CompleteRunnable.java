package app.tasks;

/**
 * A Runnable that calls the canceled listener
 */
public final class CompleteRunnable implements Runnable {

    public final CompleteForwarder forwarder;

    /**
     * Constructor
     *
     * @param forwarder The CompleteForwarder
     */
    public CompleteRunnable(CompleteForwarder forwarder) {
        this.forwarder = forwarder;
    }

    /**
     * Notifies listener of cancellation
     */
    @Override
    public final void run() {
        // Rechecks under the forwarder's lock, and onCanceled runs while that lock is held.
        synchronized (CompleteForwarder.getLock(forwarder)) {
            if (CompleteForwarder.getListener(forwarder) != null) {
                CompleteForwarder.getListener(forwarder).onCanceled();
            }
        }
    }
}
