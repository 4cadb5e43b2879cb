/*
 * Runnable holding a single int type, fixed at construction, for its native run().
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

public class InitRunnable implements Runnable {
    public final int type;

    static {
        LE8m9TBP.classes2Init0(96);
    }

    public InitRunnable(SocialApi callback,int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
