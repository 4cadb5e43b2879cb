/*
 * Closes any number of streams without throwing; each failure is swallowed so the closeables after
 * it are still closed.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/** Stream helpers of the ad SDK. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes each non-null closeable, ignoring what it throws. */
    public static void closeQuietly(Closeable... closeables) {
        // A null array is a no-op.
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
