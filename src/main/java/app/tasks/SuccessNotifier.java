package app.tasks;

/**
 * Runnable that forwards the result to a listener
 */
public final class SuccessNotifier implements Runnable {

    public final OnSuccessForwarder forwarder;
    public final Task task;

    /**
     * Constructor
     *
     * @param forwarder  The OnSuccessForwarder to forward with
     * @param task       The task whose result to forward
     */
    public SuccessNotifier(OnSuccessForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    /**
     * Dispatch the result to a listener
     */
    @Override public final void run() {
        synchronized (OnSuccessForwarder.getLock(forwarder)) {
            if (OnSuccessForwarder.getListener(forwarder) != null) {
                OnSuccessListener listener = OnSuccessForwarder.getListener(forwarder);
                // getResult throws if the task was canceled or failed, so this must run only for a
                // successful task.
                Object result = task.getResult();
                listener.onSuccess(result);
            }
        }
    }
}
