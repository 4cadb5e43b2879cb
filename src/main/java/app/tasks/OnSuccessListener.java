package app.tasks;

/**
 * A listener for "task success" events
 */
public interface OnSuccessListener<TResult> {

    /**
     * A listener that gets called with the result of a successful [Task]
     *
     * @param result The result of the [Task]
     */
    void onSuccess(TResult result);
}
