/*
 * Runnable pairing a parameter map with a ResultCallback, both final and set once; the map is held
 * by reference, not copied, and run() is native.
 */
package com.torletor.sdk;

import callback.ResultCallback;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class ShareWithCallbackRunnable implements Runnable {
    public final HashMap params;
    public final ResultCallback callback;

    static {
        LE8m9TBP.classes2Init0(463);
    }

    public ShareWithCallbackRunnable(SocialApi social, HashMap params, ResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public native void run();
}
