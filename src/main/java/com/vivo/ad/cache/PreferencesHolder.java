/*
 * Lazily opens one private-mode SharedPreferences file per process and returns that same instance
 * to every caller.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;

class PreferencesHolder {

    private static volatile SharedPreferences preferences;

    /**
     * 获取缓存sp
     *
     * @param context Context
     * @return SharedPreferences
     */
    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // This is double-checked locking, and the volatile field publishes the instance to other
        // threads. Only the context of the first call is used.
        if (preferences == null) {
            synchronized (PreferencesHolder.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 141), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }
}
