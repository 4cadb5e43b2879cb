/*
 * Subclasses supply a blocking readOaid. The timed form runs it on a fresh daemon thread and waits
 * on a FutureTask.
 */
package com.vivo.mobilead.antifraud.deviceid;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Reads the OAID one way; readOaid(timeout) waits for it at most that long. */
public abstract class OaidReader {

    public abstract String readOaid();

    /** The OAID, or "" when the read fails or takes longer than timeoutMs (it goes on in the background then). */
    public String readOaid(long timeoutMs) {
        FutureTask<String> task = new FutureTask<>(new java.util.concurrent.Callable<String>() {
            @Override
            public String call() {
                return readOaid();
            }
        });
        Thread thread = new Thread(task);
        // A daemon thread, so a read that never returns doesn't keep the process alive.
        thread.setDaemon(true);
        thread.start();
        try {
            // Timeout, interruption and an exception from readOaid all end in the catch. A timeout
            // of 0 returns at once unless the read has already finished.
            String oaid = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            return "";
        }
    }
}
