/*
 * Collects device identifiers and build facts for ad requests through one eagerly built instance,
 * fetching the context from AdManager2 on each call. getImei and getDeviceId turn a missing value
 * or any failure, including a missing context or permission, into an empty string, as getUserAgent
 * and getAppPackage do for null. The four switches at the end return fixed values.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.deviceid.OaidHelper;
import com.vivo.mobilead.manager.AdManager2;

/**
 * Device facts put into ad requests. The switches (OAID use, restricted mode, external storage use) keep
 * their defaults: nothing in the app sets them.
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AdManager2.getInstance().getContext();
    }

    /** The IMEI where the system still gives it to apps (it doesn't since Android 10): else "". */
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone permission this throws SecurityException, which the catch below turns
            // into an empty id like every other failure.
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getOaid() {
        return OaidHelper.getInstance().getOaid();
    }

    public String getVaid() {
        return OaidHelper.getInstance().getVaid();
    }

    /** The advertising id of the Google services, which this app doesn't carry: "". */
    public String getAaid() {
        return "";
    }

    public String getDeviceId() {
        try {
            // Reads ANDROID_ID; a null context throws here and falls into the catch.
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public String getUserAgent() {
        // This is the VM's default HTTP agent string, not a WebView's user agent; null becomes
        // empty.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public String getAppPackage() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModelName() {
        return Build.MODEL;
    }

    public int getNetworkType() {
        return AppLifecycleUtils.getNetworkType(context());
    }

    /**
     * Fixed answers: OAID use on, restricted mode off, allowed on, external storage off.
     */
    public boolean isOaidEnabled() {
        return true;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isAllowed() {
        return true;
    }

    public boolean canUseExternalStorage() {
        return false;
    }
}
