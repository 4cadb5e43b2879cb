/*
 * Process-wide holder that init must fill before getContext or getAppId give non-null values.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

/** The ad SDK's set-up state: the application context and the media's app id, given once at start. */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    /**
     * Volatile so values set by init are visible to other threads.
     */
    private volatile Context context;
    private volatile String appId;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /** Called by the app's start with its context and the media id it is registered under. */
    public void init(Context context, String appId) {
        // Keeps only the application context, so an activity passed in is not held; a null context
        // throws here.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** The application context; null before init. */
    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
