package app.tasks;

/**
 * A listener for "task cancellation" events
 */
public interface OnCanceledListener {
    /**
     * The cancellation listener
     */
    void onCanceled();
}
