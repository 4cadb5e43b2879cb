/*
 * A lazily built singleton over a private preferences file that holds one JSON string, the plugin
 * info. getPluginInfo parses the string back, save replaces it, and isInstalled checks a package's
 * version code through Helpers.
 */
package com.vivo.unionsdk.module.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Helpers;

/**
 * Keeps the installed plugin's PluginInfo (as its JSON) in preferences.
 */
public class PluginInfoStore {
    private static final String PREFS = "union_sdk_plugin";
    private static final String KEY_INFO = "plugin_info";
    /**
     * Volatile for the double-checked locking in getInstance: a thread that sees it non-null also
     * sees a fully built store.
     */
    private static volatile PluginInfoStore instance;
    private final SharedPreferences prefs;
    private final Context context;

    private PluginInfoStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PluginInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginInfoStore.class) {
                if (instance == null) {
                    // The first caller's context decides the store, and later contexts are
                    // ignored. The application context is used when there is one, so no activity
                    // is held.
                    Context app = context.getApplicationContext();
                    instance = new PluginInfoStore(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public PluginInfo getPluginInfo() {
        String json = prefs.getString(KEY_INFO, null);
        // A missing or empty entry gives null without calling fromJson.
        return TextUtils.isEmpty(json) ? null : PluginInfo.fromJson(json);
    }

    public void save(PluginInfo info) {
        prefs.edit().putString(KEY_INFO, PluginInfo.toJsonString(info)).apply();
    }

    /** True when the plugin's package is installed on the device as an app: it need not be downloaded. */
    public boolean isInstalled(String pkg) {
        // An empty name or a negative version code counts as not installed, while version 0 counts
        // as installed.
        return !TextUtils.isEmpty(pkg) && Helpers.getAppVersionCode(context, pkg) >= 0;
    }
}
