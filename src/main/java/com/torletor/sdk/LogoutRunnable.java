/*
 * Runnable that stores one int type at construction and does its work in a native run().
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

public class LogoutRunnable implements Runnable {

    public final int type;

    static {
        LE8m9TBP.classes2Init0(308);
    }

    public LogoutRunnable(SocialApi api, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
