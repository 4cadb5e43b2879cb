/*
 * Runnable that keeps a share parameter map for its native run().
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class ShareRunnable implements Runnable {

    /**
     * Stored by reference, so the caller's later edits are visible here.
     */
    public final HashMap params;

    static {
        LE8m9TBP.classes2Init0(419);
    }

    public ShareRunnable(SocialApi api, HashMap params) {
        this.params = params;
    }

    @Override
    public native void run();
}
