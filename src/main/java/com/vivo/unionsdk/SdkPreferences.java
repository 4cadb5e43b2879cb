package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own settings kept between runs (the device uuid). */
public class SdkPreferences {
    private static SdkPreferences instance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    public String getDeviceUuid() {
        return prefs.getString("device_uuid", null);
    }

    public void setDeviceUuid(String uuid) {
        prefs.edit().putString("device_uuid", uuid).apply();
    }
}
