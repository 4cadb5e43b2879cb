/*
 * Keeps server-supplied configuration in a preference store and decides on each refresh whether to
 * serve the cached values or fetch new ones. Callers register a ConfigListener through refresh.
 * Listeners wait in a shared list until notifyListeners runs them on the main thread and empties
 * the list. The last fetch time lives in ChannelStore and controls how often fetchConfig calls the
 * config URL. init must run before any other call, because store, listeners and handler are
 * created only there.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 配置管理器
 */
public class ConfigManager {

    /**
     * Multiplier applied to the stored interval value. It is 60 * 1000 ms, so an interval of 60
     * becomes 3,600,000 ms, which is one hour.
     */
    private static long millisPerUnit = 60 * 1000;
    private static long defaultIntervalSeconds = 60;

    private Context context;
    private PreferenceStore store;
    private List<ConfigListener> listeners;
    private Handler handler;
    private boolean loading;

    public interface ConfigListener {
        void onConfigUpdated();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when the holder class is first loaded, giving one shared instance.
         */
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    private ConfigManager() {
    }

    public void init(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // a shorter-lived context.
        this.context = context.getApplicationContext();
        store = new PreferenceStore(this.context);
        // Vector synchronizes each add and clear call. refresh adds listeners from the caller's
        // thread, while notification clears them on the main thread.
        listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public void refresh(String packageName, ConfigListener listener) {
        String message = Base64DecryptUtils.decrypt(new byte[0], 97) + packageName;
        LOG.i(HexDecryptUtils.decrypt(new byte[0], 99), message);

        if (listener != null) {
            listeners.add(listener);
        }

        String lastPackage = store.getString(HexDecryptUtils.decrypt(new byte[0], 19), "");
        boolean changed = false;

        // This is a substring test on the stored value, so a packageName found anywhere inside it
        // counts. A match serves the cached config without fetching.
        if (!TextUtils.isEmpty(packageName) && lastPackage.contains(packageName)) {
            changed = true;
            LOG.i(HexDecryptUtils.decrypt(new byte[0], 187), HexDecryptUtils.decrypt(new byte[0], 92));
        }

        long lastUpdate = ChannelStore.getInstance(context).getConfigUpdateTime();
        try {
            // 配置请求间隔
            int intervalSeconds = Integer.parseInt(store.getString(Base64DecryptUtils.decrypt(new byte[0], 226),
                    String.valueOf(defaultIntervalSeconds)));
            // An int times a long is computed as a long, so large stored values do not overflow. A
            // non-numeric value throws an exception, caught below, and changed keeps whatever the
            // package check set.
            long interval = intervalSeconds * millisPerUnit;
            LOG.i(HexDecryptUtils.decrypt(new byte[0], 178), HexDecryptUtils.decrypt(new byte[0], 224) + interval);
            LOG.i(Base64DecryptUtils.decrypt(new byte[0], 35), Base64DecryptUtils.decrypt(new byte[0], 195) + lastUpdate);
            LOG.i(Base64DecryptUtils.decrypt(new byte[0], 198), HexDecryptUtils.decrypt(new byte[0], 225) + System.currentTimeMillis());

            // 使用间间隔后跟新的时间跟当前时间进行对比
            if (interval + lastUpdate > System.currentTimeMillis()) {
                changed = true;
            }
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[0], 143), Base64DecryptUtils.decrypt(new byte[0], 162) + e);
        }
        if (changed) {
            notifyListeners();
        } else {
            // If an earlier fetch exists, waiting listeners are answered right away from the
            // stored config. The posted run clears the list, so the fetch's later notification
            // reaches only listeners added after that run.
            if (lastUpdate != 0) {
                notifyListeners();
            }
            fetchConfig(packageName);
        }
    }

    private void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each queued listener is called once and the list is then emptied, so later
                // notifications do not call it again.
                for (ConfigListener listener : listeners) {
                    listener.onConfigUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void fetchConfig(String packageName) {
        Map<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[0], 112), Base64DecryptUtils.decrypt(new byte[0], 125));
        params.put(HexDecryptUtils.decrypt(new byte[0], 26), packageName);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 133), HexDecryptUtils.decrypt(new byte[0], 87));
        // API level 29 is Android 10. From that level on, the stored app id is sent as an extra
        // parameter, empty if none was saved.
        if (Build.VERSION.SDK_INT >= 29) {
            String appId = new PreferenceStore(context).getString(HexDecryptUtils.decrypt(new byte[0], 49), "");
            params.put(Base64DecryptUtils.decrypt(new byte[0], 86), appId);
        }
        String openId = AccountCookieManager.getInstance(context).getLastAccount();
        params.put(HexDecryptUtils.decrypt(new byte[0], 100), openId);
        DataLoader.load(Constants.CONFIG_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[0], 109), HexDecryptUtils.decrypt(new byte[0], 179) + error.toString());
                // Listeners are notified even on failure, so they can carry on with whatever
                // config is already stored. The update time is left unchanged, so the next refresh
                // fetches again.
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                Map<String, Object> map = (Map<String, Object>) data.getData();
                if (map != null) {
                    // Only a non-null map is written to the store. In either case listeners are
                    // notified and the update time is recorded, which lets refreshes within the
                    // interval skip the fetch.
                    store.putAll(map);
                }
                notifyListeners();
                ChannelStore.getInstance(context).setConfigUpdateTime(System.currentTimeMillis());
                loading = false;
            }
        }, new ConfigParser(context));
    }
}
