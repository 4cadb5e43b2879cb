/*
 * Both methods log at debug level under the caller's tag; a null message becomes "null".
 */
package app.nativebridge2;

import android.util.Log;

/**
 * Debug log of the app's helpers.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
