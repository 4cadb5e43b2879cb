/*
 * Wraps android.util.Log under the shared tag AppHelpers; String.valueOf turns a null message into
 * "null".
 */
package app.core2;

import android.util.Log;

/**
 * Logging of the app helpers through android.util.Log.
 */
public class LogUtils {

    public static final String TAG = "AppHelpers";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        // The caller's tag is appended after a colon, so tag net logs under AppHelpers:net.
        Log.d(TAG + ":" + tag, String.valueOf(msg));
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG + ":" + tag, String.valueOf(msg), t);
    }

    /**
     * fmt is a String.format pattern; a pattern that doesn't fit its arguments is logged as it is.
     */
    public static void debug(String tag, String fmt, Object... args) {
        String msg;
        try {
            // A null fmt becomes the pattern "null". A pattern that does not fit its arguments,
            // such as "%d" with a string, throws an IllegalFormatException, which is a
            // RuntimeException, and the raw fmt is logged instead.
            msg = String.format(String.valueOf(fmt), args);
        } catch (RuntimeException e) {
            msg = fmt;
        }
        Log.d(TAG + ":" + tag, String.valueOf(msg));
    }
}
