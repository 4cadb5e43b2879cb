/*
 * ResultCallback tied to one InitRunnable: the constructor stores it in a final field, and the
 * native onResult receives each TouchCallback result.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class InitResultCallback implements ResultCallback {
    public final InitRunnable initRunnable;

    static {
        LE8m9TBP.classes2Init0(170);
    }

    @Override
    public native void onResult(TouchCallback touchCallback);

    public InitResultCallback(InitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }
}
