/*
 * Writes info and error lines to the Android log only while the enabled flag is true, putting a
 * fixed prefix before each tag.
 */
package com.vivo.ad.cache;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

class Logger {

    /**
     * Starts false, so every log call is dropped until other code sets it; callers also check it
     * to skip building messages.
     */
    static boolean enabled = false;

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 16) + tag, message);
        }
    }

    public static void error(String tag, String message, Throwable e) {
        if (enabled) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 108) + tag, message, e);
        }
    }
}
