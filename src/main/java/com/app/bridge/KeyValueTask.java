package com.app.bridge;

import android.support.util.LE8m9TBP;

public class KeyValueTask implements Runnable {
    public final String key;
    public final String value;

    static {
        LE8m9TBP.classes2Init0(176);
    }

    /**
     * The first argument is the key and the second is the value; neither is checked.
     */
    public KeyValueTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    native public void run();
}
