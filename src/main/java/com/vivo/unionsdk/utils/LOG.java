/*
 * Wraps android.util.Log so every tag carries one process-wide prefix. For example, tag "Pay" logs
 * as "SDK-Pay" until init(SDKTOAPK) switches it to "SDKTOAPK-Pay". Each message goes through
 * String.valueOf, so a null message is logged as "null" instead of failing.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * Log of the login/pay SDK: android.util.Log with the SDK's tag prefix.
 */
public class LOG {
    public static boolean DEBUG = false;
    /**
     * Starts as SDK, so any log written before init still gets a prefix.
     */
    private static LopPrefix prefix = LopPrefix.SDK;

    /** Tag prefix: the SDK alone, or the SDK talking to the service app. */
    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    /**
     * Replaces the prefix for every later log call on every thread; calls already made keep their
     * old tags.
     */
    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix;
    }

    /**
     * Builds the tag from the enum constant's name, e.g. SDKTOAPK plus "Net" gives "SDKTOAPK-Net".
     */
    private static String tag(String tag) {
        return prefix.name() + "-" + tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag(tag), String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
