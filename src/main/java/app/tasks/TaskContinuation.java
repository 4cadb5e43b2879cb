/*
 * Its then may throw any exception, which ContinuationRunnable turns into the chained task's
 * failure.
 */
package app.tasks;

/**
 * Continuation that receives the finished task itself and returns the chained task's result.
 *
 * Used with [Task.continueWith].
 */
public interface TaskContinuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
