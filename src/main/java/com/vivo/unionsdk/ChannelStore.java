/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed getters and
 * setters for each stored value. Writes use apply(), so they reach memory at once and disk later.
 * Flags share the file under a "flag_" key prefix, while the account id is read from AccountStore
 * rather than this file.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted SDK state: the distribution channel and its server status, the config update time,
 * device flags derived from the remote config, the device uuid, and the logged-in account id.
 */
public class ChannelStore {
    private static final String PREFS = "union_sdk_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_CONFIG_TIME = "config_update_time";
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * store.
     */
    private static volatile ChannelStore instance;

    private final SharedPreferences prefs;
    private final Context context;

    private ChannelStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context fixes the store; contexts passed on later calls are ignored.
     */
    public static ChannelStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelStore.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity; the
                    // given context is the fallback when it is null.
                    Context app = context.getApplicationContext();
                    instance = new ChannelStore(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        // Empty string, not null, when no channel was saved.
        return prefs.getString(KEY_CHANNEL, "");
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getChannelStatus() {
        // 0 when no status was ever saved.
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt(KEY_CHANNEL_STATUS, status).apply();
    }

    public long getConfigUpdateTime() {
        return prefs.getLong(KEY_CONFIG_TIME, 0L);
    }

    public void setConfigUpdateTime(long time) {
        prefs.edit().putLong(KEY_CONFIG_TIME, time).apply();
    }

    public void putFlag(String key, boolean value) {
        // The prefix keeps flag names from clashing with fixed keys: putFlag("channel", true)
        // writes "flag_channel" and leaves "channel" intact.
        prefs.edit().putBoolean("flag_" + key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean("flag_" + key, defaultValue);
    }

    /**
     * A flag never written reads as false.
     */
    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    /** The device uuid the SDK reports, made once (DeviceInfoReporter.getUniqueId). */
    public String getDeviceUuid() {
        // null until setDeviceUuid has run.
        return prefs.getString("device_uuid", null);
    }

    public void setDeviceUuid(String uuid) {
        prefs.edit().putString("device_uuid", uuid).apply();
    }

    /** The logged-in account's uid, as AccountStore.saveUid keeps it. */
    public String getAccountId() {
        return AccountStore.getInstance(context).getUid();
    }
}
