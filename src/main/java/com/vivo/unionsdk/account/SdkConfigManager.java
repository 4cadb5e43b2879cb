/*
 * Holds the application-wide SDK setup. init stores the context, app key and config, and startSdk
 * marks the SDK as started, runs SdkInitManager and sends a start report. tryConnect combines
 * device type, channel settings and mode into a yes/no answer through resolveEnabled. init must be
 * called before startSdk, which uses the stored context.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.client.provider.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfigManager {

    private Context context;
    /**
     * Set by startSdk and never cleared; on non-vivo devices it becomes the fallback answer of
     * resolveEnabled.
     */
    private boolean initialized = false;
    private VivoConfigInfo configInfo;
    private String appKey;

    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        // Keeps only the application context, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    public static class ConfigHolder {

        public static SdkConfigManager instance = new SdkConfigManager();
    }

    private SdkConfigManager() {
    }

    public void startSdk() {
        this.initialized = true;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        SdkInitManager.getInstance().init(context, appKey, configInfo);
        HashMap<String, String> map = new HashMap();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 116));
        PayReporter.sendReportWithVersion(map, this.context, 1, this.context.getPackageName(), null);
    }

    /**
     * On a vivo device the input is returned unchanged; elsewhere true stays true and false
     * becomes initialized, e.g. a non-vivo device passing false after startSdk gets true.
     */
    public boolean resolveEnabled(boolean uniformEnabled) {
        if (!Helpers.isVivoMobile() && !uniformEnabled) {
            return initialized;
        }
        return uniformEnabled;
    }

    public boolean tryConnect(Context context, int mode) {
        boolean uniformEnabled;
        // On vivo devices one channel flag turns the connection on; on other devices a different
        // flag turns it off, hence the negation.
        if (Helpers.isVivoMobile()) {
            uniformEnabled = ChannelStore.getInstance(context).isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        } else {
            uniformEnabled = !ChannelStore.getInstance(context).isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 35));
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 142) + Helpers.isVivoMobile() + HexDecryptUtils.decrypt(new byte[]{}, 172) + uniformEnabled);
        // Mode 2 forces the flag off, so the result then depends only on the device type and on
        // whether startSdk has run.
        if (mode == 2) {
            uniformEnabled = false;
        }
        return SdkConfigManager.getInstance().resolveEnabled(uniformEnabled);
    }

    public static SdkConfigManager getInstance() {
        return ConfigHolder.instance;
    }
}
