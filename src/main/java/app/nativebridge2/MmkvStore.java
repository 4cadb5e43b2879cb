/*
 * Reads and writes boolean flags in a private preferences file named mmkv_store, reached through
 * the context that SdkController holds.
 */
package app.nativebridge2;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.SdkController;

/**
 * The app's remembered flags (e.g. background music on or off), kept in the application's preferences.
 */
public final class MmkvStore {

    private static final String FILE_NAME = "mmkv_store";

    private MmkvStore() {
    }

    private static SharedPreferences prefs() {
        // Looked up on every call, so SdkController must already hold a context before any flag is
        // read or written.
        return SdkController.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while later reads see the new value at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
