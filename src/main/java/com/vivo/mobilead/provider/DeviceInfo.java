/*
 * Each read builds a fresh ProviderHelper and asks it for one string by query type. Only readVaid
 * guards against a null context, returning null without a query, and it passes the app's own
 * package name.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/** Reads the ids of the vivo system id provider through ProviderHelper (query type 0: OAID, 1: VAID of a package, 3: support state). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String readOaid(Context context) {
        return new ProviderHelper(context).queryStringByType(0, null);
    }

    public static String readVaid(Context context) {
        return context == null ? null : new ProviderHelper(context).queryStringByType(1, context.getPackageName());
    }

    public static String readSupport(Context context) {
        return new ProviderHelper(context).queryStringByType(3, null);
    }
}
