package app.tasks;

/**
 * Continuation that receives the result of a task and returns a new task.
 *
 * Used with [Task.continueWith].
 *
 */
public interface Continuation<TResult, TContinuationResult> {

    /**
     * May throw. ForwardingListener's callbacks copy the outcome of the returned Task onto the
     * chained task.
     */
    Task<TContinuationResult> then(TResult result) throws Exception;

}
