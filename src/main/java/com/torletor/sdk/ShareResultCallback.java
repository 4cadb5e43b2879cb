/*
 * ResultCallback with no state of its own; built from a ShareRunnable, it passes every
 * TouchCallback result to a native onResult.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class ShareResultCallback implements ResultCallback {
    static {
        LE8m9TBP.classes2Init0(499);
    }

    public ShareResultCallback(ShareRunnable shareRunnable) {}

    @Override
    public native void onResult(TouchCallback touchCallback);
}
