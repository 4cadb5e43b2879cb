/*
 * Runnable holding a user-info map for its native run().
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

public class SetUserInfoRunnable implements Runnable {
    /**
     * This is the caller's map, not a copy; edits made after construction show up here.
     */
    public final HashMap userInfo;

    static {
        LE8m9TBP.classes2Init0(318);
    }

    public SetUserInfoRunnable(SocialApi api, HashMap userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public native void run();
}
