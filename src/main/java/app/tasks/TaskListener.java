/*
 * The single callback, which a ListenerQueue calls once with the finished task.
 */
package app.tasks;

/**
 * Receives a finished Task; the listener queue of TaskImpl holds these.
 */
public interface TaskListener {

    void onComplete(Task task);
}
