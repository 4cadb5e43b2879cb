/*
 * An IllegalStateException whose message tells how the already complete task ended.
 */
package app.tasks;

/**
 * Thrown when a [Task] that is already complete is completed again.
 */
public final class DuplicateTaskCompletionException extends IllegalStateException {

    public DuplicateTaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Returns the exception rather than throwing it; a task that is not yet complete gives a plain
     * IllegalStateException instead.
     */
    public static IllegalStateException of(Task task) {
        if (!task.isComplete()) {
            return new IllegalStateException("DuplicateTaskCompletionException can only be created from a complete Task.");
        }
        Exception failure = task.getException();
        // Failure is checked first, then success, then cancellation. A task with result 5 gives
        // "Complete with: result 5", and only a failure is kept as the cause.
        String outcome = failure != null ? "failure"
                : task.isSuccessful() ? "result " + task.getResult()
                : task.isCanceled() ? "cancellation" : "unknown issue";
        return new DuplicateTaskCompletionException("Complete with: " + outcome, failure);
    }
}
