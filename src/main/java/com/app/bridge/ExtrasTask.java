package com.app.bridge;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class ExtrasTask implements Runnable {
    public final int id;
    public final HashMap extras;

    static {
        LE8m9TBP.classes2Init0(294);
    }

    /**
     * Keeps the caller's map, not a copy, so later changes to it are visible to run().
     */
    public ExtrasTask(int id, HashMap extras) {
        this.id = id;
        this.extras = extras;
    }

    @Override
    native public void run();
}
