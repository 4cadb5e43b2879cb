/*
 * Runnable holding a SocialApi, a page string and a SocialSdk for its native run(); each is stored
 * exactly as given, with no null check.
 */
package com.torletor.sdk;

import android.support.util.LE8m9TBP;

import com.sdk.pay.core.SocialSdk;

public class LaunchPageRunnable implements Runnable {

    public final SocialApi social;
    public final String page;
    public final SocialSdk agent;

    static {
        LE8m9TBP.classes2Init0(276);
    }

    public LaunchPageRunnable(SocialApi socialApi, String page, SocialSdk sdk) {
        this.social = socialApi;
        this.page = page;
        this.agent = sdk;
    }

    @Override
    public native void run();
}
