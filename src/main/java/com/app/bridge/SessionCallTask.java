package com.app.bridge;

import android.support.util.LE8m9TBP;

/**
 * A Runnable that carries a Session and a key and value for the native run(). All three are fixed
 * at construction, and none is checked for null.
 */
public class SessionCallTask implements Runnable {
    public final String key;
    public final String value;
    public final Session sdk;

    static {
        LE8m9TBP.classes2Init0(250);
    }

    public SessionCallTask(Session instance, String key, String value) {
        sdk = instance;
        this.key = key;
        this.value = value;
    }

    @Override
    public native  void run();
}
