package com.vivo.ic;

import android.content.Context;

/**
 * Entry of the ic base library: keeps the application context (and the id the host gives it) for the
 * library's parts that are not handed a context, such as the download manager.
 */
public class BaseLib {
    private static Context context;
    private static String id;

    public static void init(Context ctx, String libId) {
        context = ctx == null ? null : ctx.getApplicationContext();
        id = libId;
    }

    public static Context getContext() {
        return context;
    }
}
