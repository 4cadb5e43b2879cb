// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's entry. The SDK isn't here: see TTAdManager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
