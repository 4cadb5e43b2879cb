/*
 * Runnable bound to an AdItemHost. Each call to run executes the native body, so the task can be
 * posted again without rebuilding it.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;

public class RefreshTask implements Runnable {
    public final AdItemHost owner;

    static {
        LE8m9TBP.classes2Init0(270);
    }

    public RefreshTask(AdItemHost owner) {
        this.owner = owner;
    }

    @Override
    public native void run();
}
