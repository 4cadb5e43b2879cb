package app.tasks;

import java.util.concurrent.Executor;

/**
 * A helper class to wire up Continuation chains
 */
public final class ForwardingListener<TResult, TContinuationResult> implements
        OnSuccessListener<TContinuationResult>,
        OnFailureListener,
        OnCanceledListener,
        TaskListener {

    public final Executor executor;
    public final Continuation continuation;
    public final TaskImpl tcs;

    /**
     * Constructor which initializes a new ForwardingListener
     *
     * @param executor     The executor to use to run the continuation
     * @param continuation The continuation to run
     * @param tcs          The task to forward results to
     */
    public ForwardingListener(Executor executor, Continuation continuation, TaskImpl tcs) {
        this.executor = executor;
        this.continuation = continuation;
        this.tcs = tcs;
    }

    public static Continuation getContinuation(ForwardingListener listener) {
        return listener.continuation;
    }

    @Override
    public final void onCanceled() {
        // trySetCanceled returns quietly if tcs is already complete.
        tcs.trySetCanceled();
    }

    /**
     * Called when the source task finishes. The work is handed to the executor instead of running
     * on the completing thread.
     */
    @Override
    public final void onComplete(Task task) {
        ForwardingRunnable forwardingRunnable = new ForwardingRunnable(this, task);
        executor.execute(forwardingRunnable);
    }

    @Override
    public final void onFailure(Exception exception) {
        // setException throws DuplicateTaskCompletionException if tcs is already complete.
        tcs.setException(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        // setResult throws DuplicateTaskCompletionException if tcs is already complete.
        tcs.setResult(result);
    }
}
