/*
 * Runnable that keeps a parameter map for its native run().
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class InviteRunnable implements Runnable {

    /**
     * This is the caller's map, not a copy, so changes the caller makes later are seen here.
     */
    public final HashMap params;

    static {
        LE8m9TBP.classes2Init0(123);
    }

    public InviteRunnable(SocialApi api, HashMap params) {
        this.params = params;
    }

    @Override
    public native void run();
}
