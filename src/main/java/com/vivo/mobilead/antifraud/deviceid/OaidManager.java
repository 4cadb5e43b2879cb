/*
 * Chooses one device-specific identifier reader at construction, and getOaid delegates to it. The
 * choice matches the lower-cased Build.MANUFACTURER against an ordered list of substrings, and the
 * first match wins. If nothing matches or the context is null, no reader is kept and getOaid
 * returns an empty string. A static helper separately takes a one-off snapshot of five battery
 * values, using the context held by AppContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class OaidManager {

    private Context context;
    /**
     * Set once by the constructor; null means no context was given or no manufacturer key matched.
     */
    private OaidReader reader;
    private static final long TIMEOUT_MS = 150L;

    /**
     * Leaves both fields null, so getOaid on such an instance always returns an empty string.
     */
    public OaidManager() {
    }

    public OaidManager(Context context) {
        this.context = context;
        // Picks the reader matching the device manufacturer
        OaidReader selected;
        if (context != null) {
            // contains matches anywhere in the name, so a key also matches manufacturer strings
            // that merely include it.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                selected = new VendorOaidReaderA(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
                selected = new VendorOaidReaderB(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                selected = new VendorOaidReaderC(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 3))) {
                selected = new CursorIdReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
                selected = new ProviderIdReader(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                selected = new VendorOaidReaderF(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                selected = new VendorOaidReaderG(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 7))) {
                selected = new VendorOaidReaderH(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                selected = new ContentProviderOaidReader(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
                selected = new ReflectionOaidReader(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                selected = new ServiceOaidReader(context);
            } else {
                selected = null;
            }
        } else {
            selected = null;
        }
        this.reader = selected;
    }

    /**
     * Builds a reader from the stored context with its own ordered key list, or returns null when
     * the context is null or nothing matches. Unlike the constructor, it creates a new reader on
     * each call and does not store it.
     */
    private OaidReader selectReader() {
        if (context == null) {
            return null;
        }
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
            return new VendorOaidReaderA(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
            return new VendorOaidReaderB(context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
            return new VendorOaidReaderC(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 34))) {
            return new CursorIdReader(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
            return new ProviderIdReader(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
            return new VendorOaidReaderF(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
            return new VendorOaidReaderG(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
            return new VendorOaidReaderH(context);
        }
        if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
            return new ContentProviderOaidReader(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 224)))
        {
            return new ReflectionOaidReader(context);
        }
        if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 33)))
        {
            return new ServiceOaidReader(context);
        }
        return null;
    }

    /**
     * The map comes back empty when there is no application context, no battery broadcast is
     * available or any exception is thrown, so callers must handle absent keys.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> map = new HashMap();
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        try {
            // Registering a null receiver subscribes to nothing. It only returns the last sticky
            // broadcast for the filter, or null if none exists.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
            if (batteryStatus == null) {
                return map;
            } else {
                // Absent extras fall back to defaults, 0 for four values and 100 for the third, so
                // a missing value cannot be told apart from a real 0 or 100.
                int intExtra = batteryStatus.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 214), 0);
                int intExtra2 = batteryStatus.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 35), 0);
                int intExtra3 = batteryStatus.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 211), 100);
                int intExtra4 = batteryStatus.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 142), 0);
                int intExtra5 = batteryStatus.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 229), 0);
                // Each value is stored under its own output key, which need not match the extra
                // name it was read with.
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 85), intExtra);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 204), intExtra2);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 159), intExtra3);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 41), intExtra4);
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 16), intExtra5);
                return map;
            }
        } catch (Exception unused) {
            return map;
        }
    }

    /**
     * Without a reader this returns an empty string; otherwise it returns whatever the reader's
     * readOaid(long) gives for the 150 ms argument.
     */
    public final String getOaid() {
        OaidReader oaidReader = reader;
        if (oaidReader == null) {
            return "";
        }
        return oaidReader.readOaid(TIMEOUT_MS);
    }
}
