package app.tasks;

/**
 * A listener for "task complete" events
 */
public interface OnCompleteListener<TResult> {

    /**
     * Handles the "task complete" event
     *
     * @param task The task that was completed
     */
    void onComplete(Task<TResult> task);
}
