/*
 * Factory methods that return tasks already completed with a given result or exception. Any
 * listener added later is dispatched to its executor as soon as it is registered.
 */
package app.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskImpl<TResult> task = new TaskImpl<>();
        // TaskImpl.setException rejects a null exception through checkNotNull before marking the
        // task complete.
        task.setException(exception);
        return task;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }


}
