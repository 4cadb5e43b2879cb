/*
 * Static holder of one context shared by the library; init stores the application context, so a
 * later init overwrites it and a null ctx clears it.
 */
package com.vivo.ic;

import android.content.Context;

/**
 * Entry of the ic base library: keeps the application context for the library's parts that are not handed one,
 * such as the download manager. The host's id is accepted; nothing here reads it.
 */
public class BaseLib {
    private static Context context;

    public static void init(Context ctx, String libId) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /**
     * Null until init has run with a context.
     */
    public static Context getContext() {
        return context;
    }
}
