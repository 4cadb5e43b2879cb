package app.tasks;

/**
 * Can be used to create a [Task] and complete it at some point in the future.
 *
 */
public class TaskCompletionSource<TResult> {

    /**
     * Stored as a raw TaskImpl. getTask hands it out as Task<TResult>, and it is completed through
     * this source's set methods.
     */
    public final TaskImpl task;

    public TaskCompletionSource() {
        task = new TaskImpl();
    }

    /**
     * Attempts to mark the underlying [Task] as completed.
     *
     * @param exception The exception to assign
     * @throws DuplicateTaskCompletionException if the Task has already been completed
     */
    public void setException(Exception exception) {
        // Throws on a null exception. Throws DuplicateTaskCompletionException if the task is
        // already complete.
        task.setException(exception);
    }

    /**
     * Returns the [Task] owned by this [TaskCompletionSource]
     *
     * @return The underlying [Task]
     */
    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Attempts to mark the underlying [Task] as completed.
     *
     * @param result The result to assign
     * @throws DuplicateTaskCompletionException if the Task has already been completed
     */
    public void setResult(TResult result) {
        // A null result is accepted and counts as success.
        task.setResult(result);
    }

    /**
     * Attempts to mark the underlying [Task] as completed. Returns true if the termination
     * state was applied, or false if the underlying [Task] was already completed.
     *
     * @param exception The exception to assign
     * @return true if the termination state was applied, false otherwise
     */
    public boolean trySetException(Exception exception) {
        // Use the try variants when several paths may complete the task, because they return false
        // instead of throwing.
        return task.trySetException(exception);
    }

    /**
     * Attempts to mark the underlying [Task] as completed. Returns true if the termination
     * state was applied, or false if the underlying [Task] was already completed.
     *
     * @param result The result to assign
     * @return true if the termination state was applied, false otherwise
     */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

}
