/*
 * Builds the ISdkClient for the app on a worker thread and hands it once to a ClientCallback. load
 * posts a 5-second timeout to the UI thread and starts loadClient on a worker thread. Whichever of
 * the two first reaches the synchronized check on callback delivers the client and clears the
 * field, so the other delivery is dropped. loadClient tries a plugin client only when three
 * conditions hold and otherwise uses createHostClient. Both creation paths also store a degrade
 * client in the client field.
 */
package com.vivo.unionsdk.client.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.info.PluginInfo;
import com.vivo.unionsdk.module.info.PluginInfoStore;
import com.vivo.unionsdk.module.update.ModuleUpdater;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * 全局提供统一的ISdkClient.
 *
 */
class ClientProvider {
    /**
     * errorCode is 0 for a plugin client and 1 when the plugin branch was skipped or no PluginInfo
     * was stored. It is 2 when the plugin attempt gave no client and a host client was built
     * instead, and 3 when the timeout fired first.
     */
    public interface ClientCallback {
        void onClientReady(ISdkClient client, int errorCode);
    }

    /**
     * Both delivery sites read and clear this under the ClientProvider monitor, which makes
     * delivery single-shot.
     */
    private ClientCallback callback;
    /**
     * Holds the degrade client from whichever policy ran last, not the client passed to the
     * callback, and stays null until a creation path runs.
     */
    private ISdkClient client;

    /**
     * 获取加载的client.
     * @return 加载的client.
     */
    public ISdkClient getClient() {
        return client;
    }

    /**
     * 加载接入客户端.
     *
     * @param context 上下文.
     * @param clientCallback 回调.
     * @param gameType 游戏类型
     */
    public void load(Context context, ClientCallback clientCallback, int gameType) {
        // Both tasks read this field, so a second load call redirects any pending delivery of the
        // first call to the new callback.
        this.callback = clientCallback;

        // Runs only if loadClient has not removed it within 5000 ms, and then builds a host client
        // on the UI thread and reports code 3.
        SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (ClientProvider.this) {
                    if (callback != null) {
                        callback.onClientReady(createHostClient(context, gameType), 3);
                        // 内部确保的单次回调，在callback回调后需要把callback置空，保证外层收到的回调为单次.
                        callback = null;
                    }
                }
            }
        };
        ThreadUtils.runOnUiThread(5 * 1000, timeoutTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, gameType);
                // The timeout is removed only after loadClient returns. If loading took longer
                // than 5 s the timeout has already delivered, and the worker's own delivery is
                // skipped because callback is null.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });

    }

    private void loadClient(Context context, int gameType) {
        Context hostContext = context;
        ISdkClient result = null;
        // Stays 1 when the plugin branch is skipped or no PluginInfo is stored.
        int errorType = 1;

        // 是否开启插件化的配置.
        boolean enablePlugin = TextUtils.equals(ConfigManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                HexDecryptUtils.decrypt(new byte[]{105}, 88)), HexDecryptUtils.decrypt(new byte[]{}, 216));
        // 兼容插件化的安卓版本.
        int system = Helpers.stringToInt(
                ConfigManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 247), String.valueOf(Build.VERSION_CODES.M)),
                Build.VERSION_CODES.M);

        // The minimum API level comes from config, with M (23) as the fallback passed to
        // stringToInt. With that fallback, a device on API 22 skips the plugin branch and gets the
        // host client directly.
        if (Helpers.isThirdApp() && enablePlugin && (Build.VERSION.SDK_INT >= system)) {
            // 非vivo手机进行模块版本检查.
            if (!Helpers.isVivoMobile()) {
                // 这里顺便检查模块升级.
                ModuleUpdater.checkForUpdate(hostContext);
            }

            // 加载最新的配置信息.
            PluginInfo pluginInfo = PluginInfoStore.getInstance(hostContext).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 137) + pluginInfo.pluginName);

                // A null here, for example when installPlugin fails, sets errorType to 2 and
                // triggers the host fallback below.
                result = tryPluginClient(hostContext, pluginInfo, gameType);
                if (result != null) {
                    errorType = 0;
                } else {
                    errorType = 2;
                }

                // Every attempted plugin load is reported, whether it succeeded (0) or not (2).
                StabilityReporter.report(context, errorType, pluginInfo.pluginName, 1);
            }

        }

        // 模块不可用时，采用默认接入方式.
        if (result == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 44),
                    Base64DecryptUtils.decrypt(new byte[]{}, 179));
            // After a failed plugin attempt errorType stays 2 even though a working host client is
            // delivered.
            result = createHostClient(hostContext, gameType);
        }

        // Uses the same monitor as the timeout task, so only one of the two delivers.
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(result, errorType);
                callback = null;
            }
        }

    }

    /**
     * Any Throwable from class loading or instantiation is reported without being rethrown and is
     * replaced by a host client. Null reaches the caller only when createPluginClient itself
     * returns null.
     */
    private ISdkClient tryPluginClient(Context hostContext, PluginInfo pluginInfo, int gameType) {
        try {
            return createPluginClient(hostContext, pluginInfo, gameType);
        } catch (Throwable tr) {
            StabilityMonitor.getInstance().report(tr, false);
        }
        return createHostClient(hostContext, gameType);
    }

    /**
     * 创建插件化的ISdkClient.
     *
     * @param context 上下文.
     * @param pluginInfo 模块信息
     * @param gameType 游戏类型
     * @return ISdkClient.
     */
    private ISdkClient createPluginClient(Context context, PluginInfo pluginInfo, int gameType)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Without an installed plugin no class loader can be built, so null tells the caller to
        // fall back.
        if (!PluginLoader.installPlugin(context, pluginInfo)) {
            return null;
        }

        ClassLoader pluginClassloader = PluginLoader.createClassLoader(context, pluginInfo);
        // Loads the class through the plugin's class loader without initializing it yet;
        // newInstance then needs an accessible no-argument constructor.
        Class<?> aClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 223), false, pluginClassloader);
        IClientPolicy policy = (IClientPolicy) aClass.newInstance();
        // The degrade client is stored before createClient runs, so the field is set even if
        // createClient throws.
        client = policy.createDegradeClient(context);

        SdkInitManager sdkInitManager = SdkInitManager.getInstance();
        SparseArray<ActivityInfo> activityInfos = sdkInitManager.takeActivityInfos(context);

        return policy.createClient(context, HexDecryptUtils.decrypt(new byte[]{}, 204), activityInfos, gameType);
    }

    /**
     * 创建宿主接入方式的ISdkClient.
     *
     * @param context 上下文.
     * @param gameType 游戏类型
     * @return ISdkClient.
     */
    private ISdkClient createHostClient(Context context, int gameType) {
        // Uses the built-in policy, so no plugin install or class loading happens on this path.
        IClientPolicy policy = new ClientPolicyImpl();
        client = policy.createDegradeClient(context);

        SdkInitManager sdkInitManager = SdkInitManager.getInstance();
        SparseArray<ActivityInfo> activityInfos = sdkInitManager.takeActivityInfos(context);
        return policy.createClient(context, HexDecryptUtils.decrypt(new byte[]{}, 7), activityInfos, gameType);
    }
}
