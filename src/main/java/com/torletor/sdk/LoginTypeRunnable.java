/*
 * Runnable carrying two ints, type and loginType, fixed at construction;
 * MiniProgramResultCallbackA and MiniProgramResultCallbackB each keep one, and run() is native.
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

public class LoginTypeRunnable implements Runnable {

    public final int type;
    public final int loginType;

    static {
        LE8m9TBP.classes2Init0(670);
    }

    public LoginTypeRunnable(SocialApi api, int type, int loginType) {
        this.type = type;
        this.loginType = loginType;
    }

    @Override
    public native void run();
}
