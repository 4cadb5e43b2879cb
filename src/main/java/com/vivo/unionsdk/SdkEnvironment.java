/*
 * Stores one static application context for the SDK, set by init and read through getContext, for
 * example by Constants.getString.
 */
package com.vivo.unionsdk;

import android.content.Context;

/**
 * Keeps the application context that the SDK runs in, captured at the start of initSdk.
 */
public class SdkEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        // A null argument keeps any earlier context; a later non-null call replaces it.
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
