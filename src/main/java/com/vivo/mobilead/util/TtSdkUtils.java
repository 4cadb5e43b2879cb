/*
 * Checks whether the TT ad SDK can be used and hands out its ad manager.
 */
package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vivo.mobilead.util.sdkcheck.TtSdkChecker;

/** Access to the TT (Pangle) ad SDK: usable only when the app carries the SDK version this adapter is made for. */
public class TtSdkUtils {

    public static boolean isSdkReady() {
        try {
            return TtSdkChecker.matchesTtSdkVersion();
        } catch (Throwable e) {
            // the SDK is not in the app
            return false;
        }
    }

    public static TTAdManager getAdManager() {
        // Not guarded: without the SDK on the class path this call fails, so check isSdkReady()
        // first.
        return TTAdSdk.getAdManager();
    }
}
