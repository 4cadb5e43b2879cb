/*
 * Delegates to Device.getDeviceAvalidIds, and returns null for a null context without calling it.
 */
package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

/**
 * Fetches the MIIT device ids ahead of the calls that report them.
 */
public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return context == null ? null : Device.getDeviceAvalidIds(context);
    }
}
