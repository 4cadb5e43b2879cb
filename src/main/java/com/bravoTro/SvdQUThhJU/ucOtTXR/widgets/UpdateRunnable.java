/*
 * Runnable carrying an AdSlotHost; run is native.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;

public class UpdateRunnable implements Runnable {
    public final AdSlotHost owner;

    static {
        // Runs once at class initialization, before run.
        LE8m9TBP.classes2Init0(392);
    }

    public UpdateRunnable(AdSlotHost owner) {
        this.owner = owner;
    }

    @Override
    public native void run();
}
