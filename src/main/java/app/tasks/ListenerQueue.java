/*
 * Collects a task's listeners until flush delivers them; the queue is created lazily and guarded
 * by lock.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Listeners of one task. flush hands each queued listener the finished task once and drops it.
 */
public final class ListenerQueue {

    public final Object lock = new Object();

    public Queue<TaskListener> queue; // lock

    public void add(TaskListener listener) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(listener);
        }
    }

    public void flush(Task task) {
        while (true) {
            TaskListener listener;
            synchronized (lock) {
                // Each listener is taken under the lock but called outside it. A listener added
                // during flush is therefore still delivered by the same loop, and no listener is
                // delivered twice.
                listener = queue == null ? null : queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
