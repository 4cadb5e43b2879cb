/*
 * Abstract contract for an asynchronous result. The add methods register callbacks for
 * cancellation, completion, failure or success, and each returns this same task for chaining. The
 * continueWith methods instead return a new task that is fed from this one. Overloads without an
 * Executor leave the choice of thread to the implementation. getResult, getException and the three
 * state queries read the outcome once the task is complete.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Represents an asynchronous operation.
 *
 * Listeners can observe its outcome and continuations can chain further
 * asynchronous operations onto it.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> onSuccessListener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> onSuccessListener);

    public abstract Exception getException();

    /**
     * In TaskImpl this throws if the task is incomplete or canceled, and wraps a stored exception
     * in TaskExecutionException.
     */
    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /**
     * Returns a different task from this one, carrying the continuation's outcome rather than this
     * task's own result.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, TaskContinuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(TaskContinuation<TResult, TContinuationResult> continuation);

}
