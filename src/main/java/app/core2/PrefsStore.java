/*
 * Lazily opens one private SharedPreferences file from the SDK context and offers long read and
 * write helpers over it. putLongPref writes with apply, so a read right after it sees the new
 * value in memory while the disk write finishes later.
 */
package app.core2;

import sdk.AdSdkProvider;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PrefsStore {
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        // The first call needs AdSdkProvider to supply a context; later calls reuse the cached
        // instance.
        if (prefs == null) {
            prefs = AdSdkProvider.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 15), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static void putLongPref(String key, long val) {
        getEditor().putLong(key, val).apply();
    }

    public static long getLongPref(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }
}
