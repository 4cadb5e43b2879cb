/*
 * Reads device facts fresh on each call rather than caching them. Screen size, density and
 * orientation come from the current resources, and model and brand come from Build. Operator and
 * battery level come from system services, and network type and OAID state from other SDK helpers.
 * One shared instance is created lazily with double-checked locking.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vivo.mobilead.deviceid.OaidHelper;

import java.util.Locale;

/** Screen, hardware and connection facts of the device, read from the system for ad requests. */
public final class SystemInfo {
    /**
     * Volatile, so a thread that sees it non-null also sees the fields the constructor set.
     */
    private static volatile SystemInfo instance;
    private final Context context;

    private SystemInfo(Context context) {
        // Keeps the application context when there is one, so the shared instance holds no
        // Activity. Falls back to the given context when getApplicationContext() returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static SystemInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemInfo.class) {
                if (instance == null) {
                    instance = new SystemInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** The serial number where the app may read it, else "". */
    public String getSerial() {
        try {
            // Throws a SecurityException when the app may not read the serial. The catch turns
            // that into "", and so does the UNKNOWN placeholder.
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    /** MCC+MNC of the network operator ("" without a SIM). */
    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public int getConnectionType() {
        return AppLifecycleUtils.getNetworkType(context);
    }

    public int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // 0 when the battery service is missing.
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getOaidStatus() {
        return OaidHelper.getInstance().getSupportState();
    }
}
