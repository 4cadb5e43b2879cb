/*
 * Runnable that carries one int type into a native run(); the constructor keeps only that int.
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

public class CloseRunnable implements Runnable {

   public final int type;

    static {
        LE8m9TBP.classes2Init0(479);
    }

    public CloseRunnable(SocialApi api, int type) {
        this.type = type;
    }

    @Override
    public native void run();
}
