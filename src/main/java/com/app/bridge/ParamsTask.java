package com.app.bridge;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class ParamsTask implements Runnable {
    public final HashMap params;

    static {
        LE8m9TBP.classes2Init0(126);
    }

    /**
     * Keeps the caller's map itself, not a copy, so changes made before run() executes are visible
     * to it.
     */
    public ParamsTask(HashMap hashMap) {
        params = hashMap;
    }

    @Override
    public native void run();
}
