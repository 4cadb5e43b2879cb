/*
 * Reports whether the version string from KsAdSDK equals a fixed string decoded by
 * HexDecryptUtils.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kwad.sdk.api.KsAdSDK;

public class KsSdkChecker {
    public static boolean matchesKsSdkVersion() {
        String sid = KsAdSDK.getSDKVersion();
        return HexDecryptUtils.decrypt(new byte[]{}, 151).equals(sid);
    }
}
