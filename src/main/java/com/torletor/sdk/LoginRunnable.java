/*
 * Runnable pairing an int type with a ResultCallback; both are final and set once by the
 * constructor, and run() is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;

import android.support.util.LE8m9TBP;

public class LoginRunnable implements Runnable {

    public final int type;
    public final ResultCallback callback;

    static {
        LE8m9TBP.classes2Init0(406);
    }

    public LoginRunnable(SocialApi api, int type, ResultCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public native void run();
}
