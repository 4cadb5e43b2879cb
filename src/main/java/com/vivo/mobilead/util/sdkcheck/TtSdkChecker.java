/*
 * Reports whether the version from the TTAdSdk ad manager equals a fixed string decoded by
 * Base64DecryptUtils.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkChecker {
    public static boolean matchesTtSdkVersion() {
        String sid = TTAdSdk.getAdManager().getSDKVersion();
        return Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(sid);
    }
}
