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
    public KeyValueTask(String str1, String str2) {
        key = str1;
        value = str2;
    }

    @Override
    native public void run();
}
