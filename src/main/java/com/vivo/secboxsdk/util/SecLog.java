/*
 * Thin wrappers over android.util.Log that add a fixed prefix to every tag and return Log's own
 * result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class SecLog {
    private static String addTagPrefix(String tag) {
        // String.valueOf turns a null tag into "null", so concat never receives null.
        return HexDecryptUtils.decrypt(new byte[]{}, 200).concat(String.valueOf(tag));
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(addTagPrefix(tag), msg);
    }

    public static int logError(String tag, String msg, Throwable tr) {
        return Log.e(addTagPrefix(tag), msg, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e(addTagPrefix(tag), msg);
    }
}
