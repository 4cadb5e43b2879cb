/*
 * Reads device identifiers: the model name, the IMEI where the system still allows it, and the
 * OAID and VAID from the MIIT id library, which answers through a listener. Each getter returns an
 * empty or null value instead of throwing.
 */
package com.vivo.unionsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.open.IdInfo;

/**
 * Device identity: model, IMEI (below Android Q, with permission), and the MIIT ids.
 */
public class Device {

    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        // From API 29 on, or without READ_PHONE_STATE, the IMEI is not requested and "" is
        // returned.
        if (context == null || Build.VERSION.SDK_INT >= 29
                || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Volatile because the listener may write ids on a different thread from the one reading them.
     */
    private static volatile IdInfo ids;
    private static volatile boolean requested;

    /** OAID and VAID from the MIIT id provider (asked once); null while it has given none. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        if (!requested && context != null) {
            // Set before the request, so only the first call with a context asks; a request that
            // throws is not retried, and ids then stays null.
            requested = true;
            try {
                MdidSdkHelper.InitSdk(context.getApplicationContext(), false, new IIdentifierListener() {
                    @Override
                    public void onSupport(boolean supported, IdSupplier supplier) {
                        if (supported && supplier != null) {
                            ids = new OaidInfo(supplier.getOAID(), supplier.getVAID());
                        }
                    }
                });
            } catch (Throwable t) {
                LOG.w("Device", "id provider unavailable: " + t);
            }
        }
        // The listener can fill ids later, so an early call may return null and a later call the
        // ids.
        return ids;
    }
}
