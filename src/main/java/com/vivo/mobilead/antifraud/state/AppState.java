/*
 * Readiness means only that a context is present; it turns true once AppContextHolder.context is
 * set.
 */
package com.vivo.mobilead.antifraud.state;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/** Whether the anti-fraud part has been given the app's context. */
public final class AppState {
    private AppState() {
    }

    public static boolean isReady() {
        return AppContextHolder.context != null;
    }
}
