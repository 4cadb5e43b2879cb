// Stand-in for the com.bun.miitmdid OAID SDK's entry. The SDK isn't here: every device answers "not
// supported", with no id supplier, and the init returns NOT_SUPPORTED.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int NOT_SUPPORTED = 1;

    /**
     * Unsupported on every device, unlike the real SDK's per-device check.
     */
    public static int InitSdk(Context context, boolean logging, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(false, null);
        }
        return NOT_SUPPORTED;
    }
}
