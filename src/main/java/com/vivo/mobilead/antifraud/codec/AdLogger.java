/*
 * Static logger that writes to the Android log only when the enabled flag is on and the level
 * threshold allows it. Each level method checks enabled first, then compares logLevel with its own
 * Android priority, and only then builds the text through buildMessage. Both flags have private
 * setters and start as disabled and WARN.
 */
package com.vivo.mobilead.antifraud.codec;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 统一打印
 */
public final class AdLogger {
    /**
     * A call logs only when logLevel is at most its priority, so at WARN only warn and error pass,
     * while debug and info are dropped.
     */
    private static int logLevel = Log.WARN;
    private static boolean enabled = false;
    public static String TAG = StringCodec.decodeHexString(Base64DecryptUtils.decrypt(new byte[] {}, 226));

    private static String buildMessage(String format, Object... args) {
        // Rewrites the caller's varargs array in place so that String.format prints array contents
        // rather than the array's identity string.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof String[]) {
                args[i] = joinArray((String[]) arg);
            }
        }

        // A format string that does not match args throws IllegalFormatException here, after the
        // level checks have passed.
        final String msg = String.format(format, args);
        // 消息前缀带上当前线程 id
        StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 247));
        // The current thread id goes between the two fixed pieces, ahead of the formatted message.
        sb.append(Thread.currentThread().getId())
          .append(HexDecryptUtils.decrypt(new byte[] {}, 42))
          .append(msg);
        return sb.toString();
    }

    /**
     * 将数组元素拼接成一个字符串
     */
    private static String joinArray(String[] tokens) {
        String result;
        // An empty array gets its own fixed text, which keeps tokens[iMax] below from reading
        // index -1.
        if (tokens.length == 0) {
            result = Base64DecryptUtils.decrypt(new byte[] {}, 30);
        } else {
            StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 243));
            int iMax = tokens.length - 1;
            // The separator follows every token except the last, so {"a","b"} gives prefix, a,
            // separator, b, closing text.
            for (int i = 0; i < iMax; i++) {
                sb.append(tokens[i])
                  .append(HexDecryptUtils.decrypt(new byte[] {}, 25));
            }
            result = sb.append(tokens[iMax]).append(HexDecryptUtils.decrypt(new byte[] {118}, 43)).toString();
        }
        return result;
    }

    private static void setLevel(int level) {
        logLevel = level;
    }

    private static void verbose(String TAG, String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.VERBOSE)
            Log.v(TAG, buildMessage(format, args));
    }

    public static void debug(String TAG, String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.DEBUG)
            Log.d(TAG, buildMessage(format, args));
    }

    public static void info(String TAG, String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.INFO)
            Log.i(TAG, buildMessage(format, args));
    }

    public static void warn(String TAG, String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.WARN)
            Log.w(TAG, buildMessage(format, args));
    }

    public static void error(String TAG, String format, Object... args) {
        if (!enabled) {
            return;
        }
        if (logLevel <= Log.ERROR)
            Log.e(TAG, buildMessage(format, args));
    }

    /**
     * Skips the enabled check and filters on logLevel alone.
     */
    private static void errorUnconditional(String TAG, String format, Object... args) {
        if (logLevel <= Log.ERROR)
            Log.e(TAG, buildMessage(format, args));
    }

    public static void logException(Throwable cause) {
        if (!enabled) {
            return;
        }
        // Goes to standard error and ignores logLevel.
        cause.printStackTrace();
    }

    private static void setEnabled(boolean enabled) {
        AdLogger.enabled = enabled;
    }
}
