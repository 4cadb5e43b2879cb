/*
 * Two static reads of android.os.Build fields for device checks.
 */
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {

    /** True on the SDK maker's own phones, whose ROM offers the extra ids and services the SDK reads. */
    public static boolean isVivoPhone() {
        // Either field matching, in any case, counts.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** The device's model name. */
    public static String getProductName() {
        return Build.MODEL;
    }
}
