/*
 * Gives the SDK two places to run work: a Handler on the main looper and a cached thread pool.
 * Both are made when the class loads and are never shut down in this code.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * UI-thread and worker-thread execution for the SDK.
 */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named union-sdk-1, union-sdk-2 and so on. The counter is atomic because
            // the pool may create threads from several threads at once.
            return new Thread(r, "union-sdk-" + count.incrementAndGet());
        }
    };

    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(Runnable r) {
        // On the main thread the runnable runs at once and synchronously, before this call
        // returns. From any other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            UI.post(r);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable r) {
        // Always posts, even from the main thread. To cancel it, pass the same Runnable instance
        // to removeFromUiThread.
        UI.postDelayed(r, delayMillis);
    }

    public static void removeFromUiThread(Runnable r) {
        // Removes only posts of r that haven't started yet; it doesn't stop a run already in
        // progress.
        UI.removeCallbacks(r);
    }

    public static void runOnWorkerThread(Runnable r) {
        WORKER.execute(r);
    }
}
