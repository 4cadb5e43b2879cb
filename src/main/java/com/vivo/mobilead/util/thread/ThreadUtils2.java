/*
 * Sends work to one cached thread pool or to a main-thread Handler. Delayed work always waits on
 * the main Handler, posted with the task itself as token, so cancel(task) can find it. Delayed
 * background work moves to the pool only when its time comes.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The ad SDK's threads: a shared background pool and the main thread; delayed work can be cancelled. */
public final class ThreadUtils2 {
    /**
     * Cached pool: idle threads are reused, and new ones start when all are busy, with no bound on
     * their number.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static volatile Handler main;

    private ThreadUtils2() {
    }

    private static Handler main() {
        if (main == null) {
            synchronized (ThreadUtils2.class) {
                // Created lazily on the main looper; volatile plus the second check keep two
                // threads from creating two Handlers.
                if (main == null) main = new Handler(Looper.getMainLooper());
            }
        }
        return main;
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        POOL.execute(task);
    }

    /** Runs task on the pool after delayMs; cancel(task) drops it while it waits. */
    public static void runOnBackgroundDelayed(final Runnable task, long delayMs) {
        // The wrapper, not task, is what waits, and tagging it with task as token lets
        // removeCallbacksAndMessages(task) drop it. Once the wrapper has run, the task is in the
        // pool and cannot be cancelled here.
        main().postAtTime(new Runnable() {
            @Override
            public void run() {
                POOL.execute(task);
            }
        }, task, SystemClock.uptimeMillis() + delayMs);
    }

    /** Runs task now when called on the main thread, else posts it there. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnMain(task);
    }

    public static void runOnMainDelayed(Runnable task, long delayMs) {
        main().postAtTime(task, task, SystemClock.uptimeMillis() + delayMs);
    }

    /** Drops task's waiting runs, on the main thread or delayed for the pool. */
    public static void cancel(Runnable task) {
        // removeCallbacks drops direct posts of task; the token removal catches the delayed
        // background wrappers and the delayed main posts.
        main().removeCallbacks(task);
        main().removeCallbacksAndMessages(task);
    }
}
