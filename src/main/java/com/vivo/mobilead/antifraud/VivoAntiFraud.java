/*
 * Static entry point of the anti-fraud part: init stores the application context in
 * AppContextHolder, keeps the options and server id callback in static fields, and starts
 * DeviceIdManager with the package name and app id. init must come before anything reads option or
 * the callback; a second init replaces them. VivoOption carries the app id, server address and id
 * switch, and its other getters return fixed values.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.device.DeviceIdManager;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Entry of the anti-fraud part: init() takes the app's context, options and the callback that receives
 * the id the anti-fraud server gives; DeviceIdProvider then serves and syncs the device id.
 */
public final class VivoAntiFraud {
    /** The options given to init(); null before. */
    public static VivoOption option;
    private static ServerIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static synchronized void init(Context context, VivoOption opt, ServerIdCallback callback) {
        // Falls back to the given context when it has no application context.
        AppContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        option = opt;
        serverIdCallback = callback;
        // opt is read here, so a null opt throws.
        DeviceIdManager.getInstance().init(AppContextHolder.context.getPackageName(), opt.getAppId());
    }

    /**
     * Null before init.
     */
    public static ServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Receives the device id of an asynchronous request. */
    public interface IDeviceIdCallback {
        void onDeviceId(String id);
    }

    /** Receives the id that the anti-fraud server gives, or an error code (-1, -2, -3). */
    public interface ServerIdCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    /** The app's options: its id, the anti-fraud server address (not in the code: the app gives it) and switches. */
    public static class VivoOption {
        private final String appId;
        private final String serverUrl;
        private final boolean serverIdEnabled;

        /**
         * Values are kept as given; nothing checks them.
         */
        public VivoOption(String appId, String serverUrl, boolean serverIdEnabled) {
            this.appId = appId;
            this.serverUrl = serverUrl;
            this.serverIdEnabled = serverIdEnabled;
        }

        public String getAppId() {
            return appId;
        }

        public boolean isServerIdEnabled() {
            return serverIdEnabled;
        }

        /** Always makes a new local id instead of reusing the saved one: off. */
        public boolean isForceRefresh() {
            return false;
        }

        /** Names of id sources not to use: none. */
        public Set<String> getSkipKeys() {
            return Collections.emptySet();
        }

        /** Free value of the app that goes into reports: none. */
        public String getOptionValue() {
            return "";
        }

        /** Where the ids are sent. */
        public String getRequestConfig() {
            // The server address passed to the constructor.
            return serverUrl;
        }

        /** Extra request headers: none. */
        public Map<String, String> getRequestExtras() {
            return Collections.emptyMap();
        }
    }
}
