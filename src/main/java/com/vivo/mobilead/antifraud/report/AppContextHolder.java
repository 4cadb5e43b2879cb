/*
 * Plain static fields with no lock; the last write wins, and readers see null until one is made.
 */
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The app's context and the last id the anti-fraud server gave (memory only). */
public final class AppContextHolder {
    public static Context context;
    public static String cachedId;

    private AppContextHolder() {
    }
}
