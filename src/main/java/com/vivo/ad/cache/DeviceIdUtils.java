/*
 * A single static helper from which no Exception escapes: a missing Wi-Fi service, missing
 * connection info, a null address or any exception all give an empty string.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Device identifiers for ad requests. */
public class DeviceIdUtils {

    /** The Wi-Fi MAC address as the system reports it ("" when it can't be read). */
    public static String getMac(Context context) {
        try {
            // Uses the application context, so the caller's context is not held by the service.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
