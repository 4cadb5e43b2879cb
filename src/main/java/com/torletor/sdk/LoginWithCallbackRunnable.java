/*
 * Runnable with the same two fields as LoginRunnable, an int type and a ResultCallback; both are
 * final and set once, and run() is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;

import android.support.util.LE8m9TBP;

public class LoginWithCallbackRunnable implements Runnable {

    public final int type;
    public final ResultCallback callback;

    static {
        LE8m9TBP.classes2Init0(148);
    }

    public LoginWithCallbackRunnable(SocialApi api, int type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public native void run();
}
