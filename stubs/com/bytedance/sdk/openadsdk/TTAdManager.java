// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's manager. The SDK isn't here: its version is
// VERSION, and the loaders it makes load no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public static final String VERSION = "stand-in";

    /**
     * Fixed VERSION, not the installed SDK's version.
     */
    public String getSDKVersion() {
        return VERSION;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
