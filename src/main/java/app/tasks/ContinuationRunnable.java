/*
 * Runs the continuation of a finished task and settles the forwarder's task by the outcome. It is
 * canceled when the source task was canceled or the continuation throws a CancellationException.
 * It fails on any other exception, and otherwise takes the continuation's result.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

/**
 * Runs a [TaskContinuation] on the finished task and completes the forwarder's task with its
 * outcome.
 */
public final class ContinuationRunnable implements Runnable {

    public final ContinuationForwarder forwarder;
    public final Task task;

    public ContinuationRunnable(ContinuationForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskImpl tcs = ContinuationForwarder.getTask(forwarder);
        // Cancellation is checked first, so a canceled task's continuation is never called.
        if (task.isCanceled()) {
            tcs.trySetCanceled();
            return;
        }
        Object result;
        try {
            result = ContinuationForwarder.getContinuation(forwarder).then(task);
        } catch (TaskExecutionException e) {
            // A TaskExecutionException is unwrapped to its cause when that cause is an Exception,
            // so the chained task fails with the inner error.
            tcs.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (CancellationException e) {
            tcs.trySetCanceled();
            return;
        } catch (Exception e) {
            tcs.setException(e);
            return;
        }
        tcs.setResult(result);
    }
}
