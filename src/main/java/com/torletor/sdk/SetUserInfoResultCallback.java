/*
 * ResultCallback with no fields; its constructor takes a SetUserInfoRunnable, and its onResult,
 * which receives each TouchCallback, is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class SetUserInfoResultCallback implements ResultCallback {
    static {
        LE8m9TBP.classes2Init0(51);
    }

    public SetUserInfoResultCallback(SetUserInfoRunnable setUserInfoRunnable) {}

    @Override
    public native void onResult(TouchCallback touchCallback);
}
