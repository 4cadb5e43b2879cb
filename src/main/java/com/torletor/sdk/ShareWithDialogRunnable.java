/*
 * Runnable with the same fields as ShareWithCallbackRunnable, a parameter map held by reference
 * and a ResultCallback, both final; run() is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class ShareWithDialogRunnable implements Runnable {

    public final HashMap params;
    public final ResultCallback callback;

    static {
        LE8m9TBP.classes2Init0(92);
    }

    public ShareWithDialogRunnable(SocialApi socialApi, HashMap params, ResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public native void run();
}
