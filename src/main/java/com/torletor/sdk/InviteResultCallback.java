/*
 * ResultCallback with no fields of its own; its constructor takes an InviteRunnable, and its only
 * behavior, onResult, is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class InviteResultCallback implements ResultCallback {
    static {
        LE8m9TBP.classes2Init0(760);
    }

    public InviteResultCallback(InviteRunnable inviteRunnable) {}

    @Override
    public native void onResult(TouchCallback touchCallback);
}
