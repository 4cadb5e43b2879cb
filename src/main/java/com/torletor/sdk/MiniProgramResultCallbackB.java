/*
 * Same shape as MiniProgramResultCallbackA: a ResultCallback holding one LoginTypeRunnable in a
 * final field, with a native onResult that receives the TouchCallback.
 */
package com.torletor.sdk;

import callback.ResultCallback;
import callback.TouchCallback;

import android.support.util.LE8m9TBP;

public class MiniProgramResultCallbackB implements ResultCallback {
    public final LoginTypeRunnable loginTypeRunnable;

    static {
        LE8m9TBP.classes2Init0(202);
    }

    @Override
    public native void onResult(TouchCallback touchCallback);

    public MiniProgramResultCallbackB(LoginTypeRunnable runnable) {
        this.loginTypeRunnable = runnable;
    }
}
