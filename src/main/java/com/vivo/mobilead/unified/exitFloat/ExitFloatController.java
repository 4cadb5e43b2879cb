/*
 * One shared instance, created when the class loads, carries the availability flag, and any thread
 * may overwrite it through setAdAvailable.
 */
package com.vivo.mobilead.unified.exitFloat;

/** State of the exit float ad: whether the server has an ad for it. */
public final class ExitFloatController {
    private static final ExitFloatController INSTANCE = new ExitFloatController();
    /**
     * Volatile so a value written on one thread is seen by others without locking; it starts as
     * true until set.
     */
    private volatile boolean adAvailable = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public void setAdAvailable(boolean adAvailable) {
        this.adAvailable = adAvailable;
    }
}
