/*
 * Wraps one private SharedPreferences file of config values. Reads take a default, and putAll
 * writes a whole map as one editor batch.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The remote config's key/value store (SharedPreferences).
 */
public class PreferenceStore {
    private static final String PREFS = "union_sdk_config";
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Stores every entry as its string value. */
    public void putAll(Map<String, Object> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getKey() != null) {
                // Null keys are skipped. A null value goes to putString as null, which the
                // preferences API treats as removing the key. Other values are stored through
                // String.valueOf, so 3 is read back as "3".
                editor.putString(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        // apply updates memory at once and writes to disk in the background, so putAll does not
        // wait on file I/O.
        editor.apply();
    }
}
