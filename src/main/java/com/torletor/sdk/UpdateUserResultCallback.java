package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

/**
 * ResultCallback tied to one UpdateUserRunnable through a final field, so that runnable's type and
 * flag remain reachable; onResult, which receives the TouchCallback, is native.
 */
public class UpdateUserResultCallback implements ResultCallback {
    public final UpdateUserRunnable updateUserRunnable;

    static {
        LE8m9TBP.classes2Init0(19);
    }

    @Override
    public native void onResult(TouchCallback touchCallback);

    public UpdateUserResultCallback(UpdateUserRunnable runnable) {
        this.updateUserRunnable = runnable;
    }
}
