/*
 * Single access point to the SDK's preferences, delegating to PrefsManager.
 */
package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

import com.vivo.mobilead.prefs.PrefsManager;

/** The ad SDK's SharedPreferences (those of PrefsManager; null before the SDK has its context). */
public final class SpManager {
    private SpManager() {
    }

    /**
     * Callers must handle null, as ConfigManager does.
     */
    public static SharedPreferences getPreferences() {
        return PrefsManager.getInstance().getPreferences();
    }
}
