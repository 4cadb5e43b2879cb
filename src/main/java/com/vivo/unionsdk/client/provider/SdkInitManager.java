/*
 * A process-wide singleton that runs SDK start-up and gives callers an ISdkClient proxy that works
 * before any real client exists. init does the start-up work: it stores the config, starts
 * activity tracking and stability monitoring, creates the proxy, may replace the default HTTPS
 * hostname verifier, and asks ClientProvider to load the client. ClientLoadCallback later stores
 * the loaded clients here through setClient and setRealClient. Calls on the proxy are queued in an
 * SdkCallQueue rather than invoked, and loadClient starts that queue with whatever realClient
 * holds at that moment.
 */
package com.vivo.unionsdk.client.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.call.ReflectiveCall;
import com.vivo.unionsdk.call.SdkCallQueue;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter.StabilityRecord;
import com.vivo.unionsdk.manifest.SdkStartupChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ssl.CertificateHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkInitManager {
    /**
     * Set only by setClient. While it is null, proxy calls are still queued but also log a
     * warning, and getClientClassLoader returns this class's own loader.
     */
    private ISdkClient client;
    private ISdkClient proxyClient;
    /**
     * This is the client handed to the call queue in loadClient; it is kept apart from client.
     */
    private ISdkClient realClient;

    /**
     * The installed default verifier asks this one first and uses the platform verifier only if
     * this one throws.
     */
    private final HostnameVerifier hostnameVerifier = new CertificateHostnameVerifier(false);
    /**
     * Filled by init and loadClient through appendToMap and by putConfig. The whole map is passed
     * to the call queue on start.
     */
    private final Map<String, String> configMap = new HashMap();
    private final SdkCallQueue clientLoader = new SdkCallQueue();
    /**
     * Set to null by takeActivityInfos. After that, init skips registration and takeActivityInfos
     * returns an empty array.
     */
    private ActivityTracker activityCache = new ActivityTracker();
    /**
     * Stays 1 until init copies the config's app type. It is read when one particular method name
     * passes through the proxy.
     */
    private int appType = 1;
    private Context appContext;
    private SdkInitCallback initCallback;

    /**
     * Names of proxy methods whose repeated calls DoubleCallInterceptor may drop.
     */
    private static final Set<String> blockedMethods = new HashSet<>();

    private static final Set<String> allowedMethods = new HashSet<>();

    static {
        blockedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 238));
        blockedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 116));
        blockedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 85));
        // Because the copy runs after the three blocked names are added, every blocked name is
        // also allowed, plus the three names added below.
        allowedMethods.addAll(blockedMethods);
        allowedMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        allowedMethods.add(HexDecryptUtils.decrypt(new byte[]{}, 48));
        allowedMethods.add(Base64DecryptUtils.decrypt(new byte[]{}, 166));
    }


    private SdkInitManager() {
    }

    /**
     * The instance is created on first use of this holder, and class initialization ensures only
     * one is ever made.
     */
    public static class SingletonHolder {
        private static final SdkInitManager instance = new SdkInitManager();

        public static SdkInitManager get() {
            return instance;
        }
    }


    public static SdkInitManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * init calls this before loading starts, so the proxy exists early; later calls return the
     * same object.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    public ClassLoader getClientClassLoader() {
        if (client == null) {
            return SdkInitManager.class.getClassLoader();
        }
        return client.getClass().getClassLoader();
    }

    /**
     * The handler never forwards to a target. Each call that is not dropped becomes a
     * ReflectiveCall in the queue, and the caller always gets null back.
     */
    private ISdkClient createProxyClient() {
        InvocationHandler h = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // 重复调用被拦截时直接返回
                if (getBlockedMethods().contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    // Reached only for a blocked name that the interceptor reports as a repeat.
                    // The call is logged and dropped without being queued.
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 62);
                    StringBuffer desp = new StringBuffer(tag);
                    desp = desp.append(method.toGenericString());
                    LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 45), desp.toString());
                    return null;
                }
                StringBuffer desp = new StringBuffer(HexDecryptUtils.decrypt(new byte[]{}, 45));
                desp = desp.append(method.toGenericString()).append(HexDecryptUtils.decrypt(new byte[]{}, 232)).append(Helpers.isDynamicEnv());
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 81), desp.toString());

                String methodName = method.getName();
                // This one method name also refreshes the initializer settings, with the privacy
                // flag set to true and the stored app type, before the call is queued.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 44), methodName)) {
                    SdkInitializer.getInstance().updateSettings(true, getAppType());
                }
                // 首先判断该接口是否需要MIIT_ID信息，
                if (getAllowedMethods().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(getAppContext());
                }

                // The call is queued whether or not a client is loaded; the null check below only
                // adds a warning.
                ReflectiveCall call = new ReflectiveCall(method, args);
                getClientLoader().enqueue(call);
                if (getClient() == null) {
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 1);
                    StringBuffer warn = new StringBuffer(tag);
                    LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 204), warn.append(method.toGenericString()).toString());
                }
                // 调用已交给队列执行，没有返回值
                return null;
            }
        };
        // The proxy is defined in this class's loader and implements only ISdkClient.
        return (ISdkClient) Proxy.newProxyInstance(SdkInitManager.class.getClassLoader(), new Class<?>[]{ISdkClient.class}, h);
    }

    /**
     * These getters return the static sets themselves, not copies.
     */
    public static Set getAllowedMethods() {
        return allowedMethods;
    }

    public static Set getBlockedMethods() {
        return blockedMethods;
    }

    /**
     * Replaces the process-wide default HTTPS hostname verifier only when two things hold: a
     * config switch does not equal one fixed value, and the config's package list contains this
     * app's package name. Otherwise the default is left as it is.
     */
    private void installHostnameVerifier(Context context) {
        try {
            if (TextUtils.equals(ConfigManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 171)), HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                return;
            }
            String packageNames = ConfigManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 227), "");
            // contains works on the whole list string, so a match anywhere inside it counts.
            if (!packageNames.contains(context.getPackageName())) {
                return;
            }
            final String whiteHost = ConfigManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 72), "");
            // The previous default is read before it is replaced, so the new verifier can still
            // fall back to it.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(final String hostname, SSLSession session) {
                    // Any hostname found inside the whiteHost string is rejected at once. An empty
                    // string turns this check off.
                    if (!TextUtils.isEmpty(whiteHost) && whiteHost.contains(hostname)) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 5));
                        return false;
                    }
                    try {
                        return getHostnameVerifier().verify(hostname, session);
                    } catch (Exception verifyError) {
                        // Reached only if the certificate verifier throws. In that case a missing
                        // platform verifier means the host is rejected.
                        return platformVerifier != null && platformVerifier.verify(hostname, session);
                    }
                }
            });
        } catch (Exception installError) {
            // Any failure here is logged, and whatever default verifier was already in place
            // stays.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 130), installError);
        }
    }

    /**
     * Start-up runs in order. State is stored first, then the proxy and the verifier are set up,
     * and finally provider.load gets a ClientLoadCallback holding this manager, the record and the
     * start time.
     */
    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        SdkStartupChecker.verifyInterfaces();
        ConfigManager.getInstance().init(context);
        StabilityRecord record = new StabilityRecord();
        long start = System.currentTimeMillis();
        // The application context is kept rather than the given one; the proxy passes it to
        // MiitIds.
        appContext = context.getApplicationContext();
        StabilityMonitor.getInstance().init(context);
        if (activityCache != null) {
            activityCache.register(context);
        }
        configInfo.appendToMap(configMap);
        appType = configInfo.getAppType();
        // The config's privacy flag is applied here, before loading. The proxy later re-applies
        // the settings with the flag set to true for one method.
        SdkInitializer.getInstance().updateSettings(configInfo.isPassPrivacy(), configInfo.getAppType());
        //初始化一个代理返回
        getProxyClient();
        installHostnameVerifier(context);
        ClientProvider provider = new ClientProvider();
        provider.load(context, new ClientLoadCallback(this, provider, record, start, context, appId, configInfo), configInfo.getAppType());
        // totalMillis is measured when load returns, from the same start time ClientLoadCallback
        // uses for clientReadyMillis.
        record.totalMillis = System.currentTimeMillis() - start;
    }


    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void putConfig(String key, String value) {
        configMap.put(key, value);
    }

    public void loadClient(Context context, String appId, VivoConfigInfo configInfo, final SdkInitCallback finished) {
        configInfo.appendToMap(configMap);
        // Whatever realClient holds now is what the queue gets, so this belongs after
        // ClientLoadCallback has run. The config's own init callback is passed as well.
        clientLoader.start(realClient, context, appId, configMap, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 223));
                // finished is called without a null check, so callers must supply one.
                finished.onInitFinished();
            }
        }, configInfo.getInitCallback());
    }

    /**
     * 上报事件
     */
    public void reportEvent(Context context, String eventId, String eventValue) {
        // Builds four entries: one fixed pair, the event id, the event value, and a fourth whose
        // value depends on whether eventId equals one specific id. The map is then sent through
        // PayReporter.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 79));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), eventId);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 112), eventValue);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 38), eventId)
                ? Base64DecryptUtils.decrypt(new byte[]{}, 27) : HexDecryptUtils.decrypt(new byte[]{}, 35));
        PayReporter.sendReport(map, context);
    }

    /**
     * A one-shot method: the first call unregisters the tracker and returns its infos, and every
     * later call returns an empty array.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context context) {
        if (activityCache == null) {
            return new SparseArray<>();
        }
        activityCache.unregister(context);
        SparseArray<ActivityInfo> infos = activityCache.getActivityInfos();
        activityCache = null;
        return infos;
    }


    /**
     * Used by ClientLoadCallback. It returns its argument.
     */
    ISdkClient setClient(ISdkClient client) {
        this.client = client;
        return client;
    }

    ISdkClient setRealClient(ISdkClient realClient) {
        this.realClient = realClient;
        return realClient;
    }

    private Context getAppContext() {
        return appContext;
    }

    private ISdkClient getClient() {
        return client;
    }

    private int getAppType() {
        return appType;
    }

    private HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * Read by InitFinishedCallback; it is null unless setInitCallback was called.
     */
    SdkInitCallback getInitCallback() {
        return initCallback;
    }

    private SdkCallQueue getClientLoader() {
        return clientLoader;
    }

}
