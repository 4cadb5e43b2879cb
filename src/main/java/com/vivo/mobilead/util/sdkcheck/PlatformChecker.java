/*
 * Reports whether the platform code from SdkInfo equals a fixed string decoded by
 * Base64DecryptUtils.
 */
package com.vivo.mobilead.util.sdkcheck;

import external.SdkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PlatformChecker {
    public static boolean matchesPlatformCode() {
        String s = SdkInfo.getPlatformCode();
        return Base64DecryptUtils.decrypt(new byte[]{}, 223).equals(s);
    }
}
