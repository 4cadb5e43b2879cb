/*
 * ResultCallback bound to one LoginTypeRunnable through a final field, so that runnable's type and
 * loginType stay reachable from the callback; onResult is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class MiniProgramResultCallbackA implements ResultCallback {
    public final LoginTypeRunnable loginTypeRunnable;

    static {
        LE8m9TBP.classes2Init0(179);
    }

    @Override
    public native void onResult(TouchCallback touchCallback);

    public MiniProgramResultCallbackA(LoginTypeRunnable runnable) {
        this.loginTypeRunnable = runnable;
    }
}
