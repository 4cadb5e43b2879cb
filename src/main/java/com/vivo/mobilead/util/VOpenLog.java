/*
 * Forwards debug and warning messages, tag and text unchanged, to LogUtils.
 */
package com.vivo.mobilead.util;

/** Log of the SDK's open (public-API) side; writes to LogUtils. */
public final class VOpenLog {
    private VOpenLog() {
    }

    public static void d(String tag, String msg) { LogUtils.d(tag, msg); }
    public static void w(String tag, String msg) { LogUtils.w(tag, msg); }
}
