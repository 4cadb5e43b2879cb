/*
 * Loads the native "wave" library at most once per process and exposes waveStringNet, a native
 * checksum of a request string.
 */
package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.LOG;

/**
 * JNI face of the SDK's request-signing library. The native library is not in the project: init() finds
 * nothing to load, and waveStringNet stays unbound (RequestSigner then signs nothing).
 */
public class Wave {
    /**
     * Set only after a successful load, so a failed attempt lets a later init call try again.
     */
    private static boolean loaded;

    public static synchronized void init() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("wave");
            loaded = true;
        } catch (Throwable t) {
            LOG.w("Wave", "signing library not available: " + t);
        }
    }

    /** Checksum of the request string, computed by the native library. */
    public static native long waveStringNet(String value);
}
