/*
 * Checks whether a package is installed through the package manager, and offers bit and int
 * parsing helpers that fall back instead of throwing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Installed-app checks and small number helpers. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** Bit number bit (0 = lowest) of flags: 0 or 1. */
    public static int getBit(int flags, int bit) {
        // Example: for flags 6 (binary 110), bit 1 gives 1 and bit 0 gives 0.
        return (flags >> bit) & 1;
    }

    public static int toInt(String value, int def) {
        try {
            // Whitespace is trimmed, so " 42 " gives 42; null, "4.2" or a value past the int range
            // gives def.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
