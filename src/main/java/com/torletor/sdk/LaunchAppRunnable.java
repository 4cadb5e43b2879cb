/*
 * Runnable bundling an app id, a path and a ResultCallback for its native run(); all three are
 * final, set once, and stored without null checks.
 */
package com.torletor.sdk;

import callback.ResultCallback;

import android.support.util.LE8m9TBP;

public class LaunchAppRunnable implements Runnable {

    public final String appId;
    public final String path;
    public final ResultCallback callback;

    static {
        LE8m9TBP.classes2Init0(673);
    }

    public LaunchAppRunnable(SocialApi api,String appId, String path, ResultCallback callback) {
        this.appId = appId;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public native void run();

}
