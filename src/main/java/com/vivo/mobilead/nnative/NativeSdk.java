/*
 * Static-only hook: the private constructor blocks instances; init() returns without doing any
 * work.
 */
package com.vivo.mobilead.nnative;

/**
 * Stand-in for the ad SDK's native-ad module (an ad service, not rebuilt). The full-screen video calls init()
 * once its ad has been shown; there is no module here to set up.
 */
public final class NativeSdk {
    private NativeSdk() {
    }

    public static void init() {
    }
}
