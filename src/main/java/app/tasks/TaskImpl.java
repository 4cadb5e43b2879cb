package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Default [Task] implementation that can be completed with a result,
 * an exception or a cancellation.
 */
public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards completed, result and exception. Listeners are flushed after it is released, so
     * listener code does not run while it is held.
     */
    public final Object lock = new Object();

    /**
     * volatile so that isCanceled can read it without taking the lock.
     */
    public volatile boolean canceled;

    /**
     * Set at most once. Every completion path checks it under the lock first.
     */
    public boolean completed; // guard by lock

    public Object result; // guard by lock

    public Exception exception; // guard by lock

    public final ListenerQueue listeners = new ListenerQueue();

    // region Core
    public TaskImpl() {
    }

    /**
     * Throws DuplicateTaskCompletionException if the task is already complete. Use trySetResult
     * when a second completion must be tolerated.
     */
    public final void setResult(Object result) {
        synchronized (lock) {
            checkNotComplete();
            // A null result is allowed. Success is judged by exception and canceled, not by
            // result.
            completed = true;
            this.result = result;
        }
        listeners.flush(this);
    }

    /**
     * Returns false instead of throwing when already complete, so competing completers do not
     * fail.
     */
    public final boolean trySetResult(Object result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
        }
        listeners.flush(this);
        return true;
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // Checks run in a fixed order. Incomplete throws IllegalStateException, canceled
            // throws CancellationException, and failed wraps the cause in TaskExecutionException.
            checkComplete();
            checkCanceled();
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            return (TResult) result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    public final void setException(Exception exception) {
        // Null is rejected because a failed task is recognized by exception being non-null.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.exception = exception;
        }
        listeners.flush(this);
    }

    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.exception = exception;
        }
        listeners.flush(this);
        return true;
    }

    /**
     * Called after each listener is added. If the task has already finished, the new listener is
     * dispatched now, since no later completion will flush it.
     */
    public final void notifyIfComplete() {
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }
        listeners.flush(this);
    }

    /**
     * Reads completed without locking; getResult calls it with lock held.
     */
    public final void checkComplete() {
        Preconditions.checkState(completed, "Task is not yet complete");
    }

    public final void checkNotComplete() {
        if (completed) {
            throw DuplicateTaskCompletionException.of(this);
        }
    }

    /**
     * Cancellation counts as completion, so later set calls throw and try calls return false.
     */
    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            canceled = true;
        }
        listeners.flush(this);
        return true;
    }

    @Override
    public final boolean isCanceled() {
        // Reads the volatile flag without taking the lock.
        return canceled;
    }

    public final void checkCanceled() {
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A task completed with a null result still counts as successful.
            return completed && !canceled && exception == null;
        }
    }
    // endregion

    /**
     * Sets a listener that will be called if the [Task] completes successfully.
     *
     * This listener will be called on the main thread. Always returns this
     * [Task] for chaining.
     *
     * @param onSuccessListener The listener to call on success
     */
    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> onSuccessListener) {
        return addOnSuccessListener(Executors2.mainExecutor, onSuccessListener);
    }

    /**
     * Sets a listener that will be called if the [Task] completes successfully.
     *
     * This listener will be called on the specified [Executor][java.util.concurrent.Executor].
     * Always returns this [Task] for chaining.
     *
     * @param executor          The executor to use when calling the listener
     * @param onSuccessListener The listener to call on success
     */
    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> onSuccessListener) {
        OnSuccessForwarder forwarder = new OnSuccessForwarder(executor, onSuccessListener);
        // Registering before the completion check means a completion that happens in between
        // cannot be missed.
        listeners.add(forwarder);
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        OnCompleteForwarder forwarder = new OnCompleteForwarder(executor, onCompleteListener);
        listeners.add(forwarder);
        notifyIfComplete();
        return this;
    }

    /**
     * Sets a listener that will be called if the [Task] fails.
     *
     * This listener will be called on the specified
     * [Executor][java.util.concurrent.Executor]. Always returns this
     * [Task] for chaining.
     *
     * @param onFailureListener The listener to call on failure
     */
    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        OnFailureForwarder forwarder = new OnFailureForwarder(executor, onFailureListener);
        listeners.add(forwarder);
        notifyIfComplete();
        return this;
    }

    /**
     * Sets a listener that will be called if the [Task] is canceled.
     *
     * This listener will be called on the specified
     * [Executor][java.util.concurrent.Executor]. Always returns this
     * [Task] for chaining.
     *
     * @param onCanceledListener The listener to call on cancellation
     */
    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        // CompleteForwarder ignores every outcome except cancellation.
        CompleteForwarder forwarder = new CompleteForwarder(executor, onCanceledListener);
        listeners.add(forwarder);
        notifyIfComplete();
        return this;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, TaskContinuation<TResult, TContinuationResult> continuation) {
        // Completed from the continuation's outcome, not from this task's.
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        ContinuationForwarder forwarder = new ContinuationForwarder(executor, continuation, task);
        listeners.add(forwarder);
        notifyIfComplete();
        return task;
    }

    /**
     * Sets a listener that will be called if the [Task] completes.
     * This listener will be called on the main thread. Always returns this
     * [Task] for chaining.
     *
     * @param onCompleteListener The listener to call on completion
     */
    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        OnCompleteForwarder forwarder = new OnCompleteForwarder(Executors2.mainExecutor, onCompleteListener);
        listeners.add(forwarder);
        notifyIfComplete();
        return this;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        // This overload wraps a Continuation that returns a Task in a ForwardingListener, unlike
        // the TaskContinuation overloads.
        Executor executor = Executors2.mainExecutor;
        TaskImpl<TContinuationResult> task = new TaskImpl<>();
        ForwardingListener forwarder = new ForwardingListener(executor, continuation, task);
        listeners.add(forwarder);
        notifyIfComplete();
        return task;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(TaskContinuation<TResult, TContinuationResult> continuation) {
        return continueWith(Executors2.mainExecutor, continuation);
    }
}
