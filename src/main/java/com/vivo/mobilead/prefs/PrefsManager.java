/*
 * Lazily creates one holder of private SharedPreferences, opened from AdManager2's context, and
 * caches it for the life of the process.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.manager.AdManager2;

public class PrefsManager {

    private SharedPreferences prefs;

    private static volatile PrefsManager instance;

    /**
     * If AdManager2 has no context when getInstance is first called, prefs stays null permanently
     * because the instance is cached. getPreferences can therefore return null.
     */
    private PrefsManager() {
        if (AdManager2.getInstance().getContext() != null) {
            prefs = AdManager2.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 146), Context.MODE_PRIVATE);
        }
    }

    /**
     * Double-checked locking relies on the volatile field, so other threads never see a partly
     * constructed instance.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public void release() {

    }
}
