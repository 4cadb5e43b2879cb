/*
 * Static-only hook: the private constructor blocks instances, and notifyAdShown() returns without
 * doing any work.
 */
package com.vivo.mobilead.nnative;

/**
 * Stand-in for the ad SDK's native-ad loader (an ad service, not rebuilt). The reward video tells it when its ad
 * has been exposed; there is no loader here to tell.
 */
public final class NativeLoader {
    private NativeLoader() {
    }

    public static void notifyAdShown() {
    }
}
