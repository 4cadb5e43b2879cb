/*
 * Applies the listener's continuation to the finished task's result. It then registers the
 * listener for success, failure and cancellation of the task the continuation returns, on the
 * listener's executor, so the listener's outcome follows that task.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

/**
 * Runs a [Continuation] on the finished task's result and makes its listener follow the task that
 * the continuation returns.
 */
public final class ForwardingRunnable implements Runnable {

    public final ForwardingListener listener;
    public final Task task;

    public ForwardingRunnable(ForwardingListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Task next;
        try {
            // getResult is called inside the try, so anything it throws is routed like an error
            // from the continuation.
            next = ForwardingListener.getContinuation(listener).then(task.getResult());
        } catch (TaskExecutionException e) {
            listener.tcs.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (CancellationException e) {
            // A CancellationException goes to onCanceled instead of being recorded as a failure.
            listener.onCanceled();
            return;
        } catch (Exception e) {
            listener.tcs.setException(e);
            return;
        }
        // A null task can't be followed, so the listener fails with a NullPointerException.
        if (next == null) {
            listener.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnSuccessListener(listener.executor, listener);
        next.addOnFailureListener(listener.executor, listener);
        next.addOnCanceledListener(listener.executor, listener);
    }
}
