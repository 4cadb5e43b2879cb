/*
 * Wraps work so that a throw inside safelyRun is logged instead of ending the thread.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtils;

/** A Runnable whose failures are logged, never thrown into the thread or handler that runs it. */
public abstract class SafeRunnable implements Runnable {
    /**
     * Final so subclasses cannot skip the catch, which takes any Throwable, Errors included.
     */
    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtils.logException(t);
        }
    }

    public abstract void safelyRun();
}
