/*
 * Runnable fixing two ints, type and flag, at construction; UpdateUserResultCallback keeps a
 * reference to it, and run() is native.
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

public class UpdateUserRunnable implements Runnable {

    public final int type;
    public final int flag;

    static {
        LE8m9TBP.classes2Init0(552);
    }

    public UpdateUserRunnable(SocialApi api, int type, int flag) {
        this.type = type;
        this.flag = flag;
    }

    @Override
    public native void run();
}
