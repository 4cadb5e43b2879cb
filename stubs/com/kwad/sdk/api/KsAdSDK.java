// Stand-in for the com.kwad.sdk.api ad SDK's entry. The SDK isn't here: its version is VERSION.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static final String VERSION = "stand-in";

    /**
     * Fixed VERSION, unlike the real SDK.
     */
    public static String getSDKVersion() {
        return VERSION;
    }
}
