/*
 * Lazily creates a random UUID and stores it in the SDK preferences, so the same id is returned on
 * every call and across restarts.
 */
package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

import java.util.UUID;

/** The ad SDK's own device id: a random id made once and kept in the SDK's preferences. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String KEY_DEVICE_ID = "device_id";
    private String deviceId;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls can't create two different ids.
     */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences sp = SpManager.getPreferences();
            // Without preferences the id still gets made, but only this process keeps it.
            deviceId = sp == null ? null : sp.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                if (sp != null) {
                    // apply writes in the background; the field already holds the value for later
                    // calls.
                    sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
                }
            }
        }
        return deviceId;
    }
}
