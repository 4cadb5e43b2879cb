package app.tasks;

/**
 * Exception thrown when trying to access the result of a [Task] that failed.
 * The original exception is kept as the cause.
 */
public class TaskExecutionException extends RuntimeException {
    /**
     * getResult wraps a task's failure in this exception, and getCause returns that failure.
     */
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
