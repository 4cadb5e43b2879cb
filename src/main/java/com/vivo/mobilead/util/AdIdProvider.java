/*
 * A single instance, created when the class loads, wraps OaidHelper for request building.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.deviceid.OaidHelper;

/** The OAID put into ad requests. */
public final class AdIdProvider {
    private static final AdIdProvider INSTANCE = new AdIdProvider();

    public static AdIdProvider getInstance() {
        return INSTANCE;
    }

    /** The OAID, the same for every request type. */
    public String getOaid(int requestType) {
        String oaid = OaidHelper.getInstance().getOaid();
        // A missing OAID becomes the empty string, so requests never carry null.
        return oaid == null ? "" : oaid;
    }
}
