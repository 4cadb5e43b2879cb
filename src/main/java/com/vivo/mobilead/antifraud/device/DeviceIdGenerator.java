/*
 * Keeps one random id per app install: getSavedId loads it lazily from a private preferences file,
 * and generate either returns that id or makes and stores a new one. Both methods lock the single
 * instance, so the cached field and the stored value change together.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.UUID;

/**
 * The device's own anti-fraud id, made here when no server id is stored: a random id kept in the app's
 * preferences. generate(flags): bit 0 makes a new id even if one is saved (bit 1, the server switch,
 * doesn't change the local id).
 */
public final class DeviceIdGenerator {
    private static final DeviceIdGenerator INSTANCE = new DeviceIdGenerator();
    private static final String PREFS = "antifraud_ids";
    private static final String KEY = "generated_id";
    /**
     * In-memory copy of the stored id, null until it is loaded or generated; once it is set,
     * getSavedId no longer reads the preferences.
     */
    private String savedId;

    public static DeviceIdGenerator getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.context;
        // Null before AppContextHolder.context is set; ids are then kept in memory only, and a new
        // one is made after a restart.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized String getSavedId() {
        if (savedId == null && prefs() != null) {
            // Stays null when nothing was saved, so the next call reads the preferences again.
            savedId = prefs().getString(KEY, null);
        }
        return savedId;
    }

    public synchronized String generate(int flags) {
        // Example: flags 2 has bit 0 clear, so a saved id is returned; flags 1 or 3 always makes a
        // new id.
        if ((flags & 1) == 0 && getSavedId() != null) {
            return savedId;
        }
        // A random UUID without dashes: 32 lowercase hex characters.
        savedId = UUID.randomUUID().toString().replace("-", "");
        if (prefs() != null) {
            // apply writes in the background, but the field already holds the new id, so later
            // calls see it at once.
            prefs().edit().putString(KEY, savedId).apply();
        }
        return savedId;
    }
}
