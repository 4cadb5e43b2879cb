/*
 * Holds process-wide SDK start-up state and runs the start-up steps. reportLaunch sends a launch
 * report whose fields depend on TimeHelperHolder's interval check, may ask UnionManager to
 * reconnect, then calls initialize. initialize starts a remote config refresh whose listener
 * stores a match flag in ChannelStore, then reads config values to decide whether ModuleUpdater
 * should check for an update. The enabled flag, retry limit and interval live on the single shared
 * instance and are changed by updateSettings, reportLaunch and setRetryLimit.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.module.update.ModuleUpdater;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * SDK初始化及启动上报
 */
public class SdkInitializer {
    /**
     * Starts true and is set back to true by reportLaunch; while true, setRetryLimit ignores its
     * argument.
     */
    private boolean enabled = true;
    /**
     * Sent in the launch report's second branch; it changes only through setRetryLimit while
     * enabled is false.
     */
    private int retryLimit = 1;
    /**
     * Passed to TimeHelperHolder's check and to the second report; updateSettings replaces it only
     * while its value is not -1.
     */
    private int interval = 1;

    private void loadRemoteConfig(final Context context) {
        // The key is chosen once by the device check and captured by the listener, so the flag is
        // read and stored under the same key.
        final String configKey = Helpers.isVivoMobile() ?
                Base64DecryptUtils.decrypt(new byte[]{}, 194) :
                HexDecryptUtils.decrypt(new byte[]{}, 89);

        ConfigManager.getInstance().refresh(context.getPackageName(),
                new ConfigManager.ConfigListener() {
                    @Override
                    public void onConfigUpdated() {
                        String configValue = ConfigManager.getInstance().getConfig(configKey, "");
                        // True only for a non-empty value containing a fixed token or this
                        // device's product name; a missing key reads as the empty default and
                        // stores false.
                        boolean isMatched =
                                !TextUtils.isEmpty(configValue) && (configValue.contains(HexDecryptUtils.decrypt(new byte[]{}, 11)) ||
                                        configValue.contains(Device.getProductName()));
                        ChannelStore.getInstance(context).putFlag(configKey, isMatched);
                    }
                });
    }

    public static class InstanceHolder {
        public static final SdkInitializer INSTANCE = new SdkInitializer();
    }

    public static SdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * value always becomes enabled, while limit replaces interval, not retryLimit, and only when
     * interval is not -1.
     */
    public void updateSettings(boolean value, int limit) {
        enabled = value;
        if (interval != -1) {
            interval = limit;
        }
    }

    public void initialize(Context context) {
        // Without a context both the config refresh and the update check are skipped.
        if (context == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 119));
            return;
        }

        loadRemoteConfig(context);

        String sdkEnabledStr = ConfigManager.getInstance().getConfig(
                Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 114));
        boolean supportedSdk = TextUtils.equals(sdkEnabledStr, HexDecryptUtils.decrypt(new byte[]{}, 199));
        // The minimum API level falls back to 23 when the key is missing or stringToInt cannot
        // parse it; for example, a configured 26 on API 24 skips the update check.
        int compatibleSdkVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(
                HexDecryptUtils.decrypt(new byte[]{}, 43), String.valueOf(23)), 23);
        // All four conditions must hold: a third-party app, the expected enable value, a high
        // enough API level, and the device check being false.
        if (Helpers.isThirdApp() && supportedSdk && Build.VERSION.SDK_INT >= compatibleSdkVersion && !Helpers.isVivoMobile()) {
            ModuleUpdater.checkForUpdate(context);
        }

        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 118) + Helpers.isVivoMobile());
    }

    public void reportLaunch(Context context) {
        // Forcing enabled to true makes later setRetryLimit calls no-ops.
        enabled = true;
        Context applicationContext = context.getApplicationContext();

        // The passing branch reports with the application context and version argument 1; the
        // other sends retryLimit with the given context and the interval.
        if (TimeHelperHolder.getInstance().check(context, interval)) {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 182), String.valueOf(System.currentTimeMillis()));
            dataMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 125));
            dataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 127));

            PayReporter.sendReportWithVersion(dataMap, applicationContext, 1,
                    applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 200));
            dataMap.put(HexDecryptUtils.decrypt(new byte[]{}, 7), String.valueOf(retryLimit));

            PayReporter.sendReportWithVersion(dataMap, context, interval,
                    context.getPackageName(), null);
        }

        // check runs again instead of reusing the first result, so reconnect depends only on this
        // second answer.
        if (!TimeHelperHolder.getInstance().check(context, interval)) {
            UnionManager.getInstance().reconnect();
        }

        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 204));
        // A null context has already thrown at getApplicationContext above, so initialize's null
        // guard is never reached from here.
        initialize(context);
    }

    public void setRetryLimit(int limit) {
        // Ignored while enabled is true, which covers the initial state and any point after
        // reportLaunch.
        if (enabled) {
            return;
        }
        retryLimit = limit;
    }
}
