/*
 * Static-only helper; the private constructor stops instances.
 */
package com.vivo.mobilead.antifraud.dfp;

/**
 * Decodes an id that another app stored (shared prefs or a file) with the given key. How those ids are
 * encoded is not in the code: xx6 gives "" (no id), so these id sources stay unused.
 */
public final class SMSDK {
    private SMSDK() {
    }

    /**
     * Both arguments are ignored, null included, so callers always get the same "".
     */
    public static String xx6(String stored, String key) {
        return "";
    }
}
