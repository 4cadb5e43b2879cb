package app.tasks;

/**
 * A listener for "task failure" events
 */
public interface OnFailureListener {
    /**
     * The failure listener
     *
     * @param exception The exception that caused the failure
     */
    void onFailure(Exception exception);
}
