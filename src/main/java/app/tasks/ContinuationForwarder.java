package app.tasks;

import java.util.concurrent.Executor;

/**
 * A helper class to wire up [TaskContinuation] chains
 */
public final class ContinuationForwarder implements TaskListener {

    public final Executor executor;

    public final TaskContinuation continuation;

    /**
     * The task returned by continueWith.
     */
    public final TaskImpl tcs;

    /**
     * Constructor
     *
     * @param executor The executor to use to run the continuation
     * @param continuation   The continuation to run
     * @param tcs      The task to forward results to
     */
    public ContinuationForwarder(
            Executor executor,
            TaskContinuation continuation,
            TaskImpl tcs) {
        this.executor = executor;
        this.continuation = continuation;
        this.tcs = tcs;
    }

    public static TaskContinuation getContinuation(ContinuationForwarder forwarder) {
        return forwarder.continuation;
    }

    public static TaskImpl getTask(ContinuationForwarder forwarder) {
        return forwarder.tcs;
    }

    /**
     * Dispatches work to the Executor
     *
     * @param task The Task to pass to the continuation
     */
    @Override
    public final void onComplete(Task task) {
        // Dispatched for every outcome, including failure and cancellation. The runnable receives
        // this forwarder and the finished task.
        ContinuationRunnable continuationRunnable = new ContinuationRunnable(this, task);
        executor.execute(continuationRunnable);
    }
}
