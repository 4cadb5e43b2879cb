/*
 * Implements the shared side of the SDK client. initSdk reads the params map into configInfo and
 * checks the calling thread and process. It then starts the environment, channel, config and auth
 * services and moves LoginStateManager to state 1. Hook loading and then module loading finish
 * later in the HookLoader task, which sets state 2 and calls the SdkInitCallback. The otherProcess
 * flag set during initSdk stops initialization early in a process other than the configured one,
 * and subclasses read it too; many interface methods are empty here and are filled in by
 * subclasses, while the rest delegate to singleton managers.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.account.state.LoginStateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.config.ConfigManager.ConfigListener;
import com.vivo.unionsdk.dynamic.client.hook.HookLoader;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dispatch.call.CallHandlerFactory;
import com.vivo.unionsdk.module.load.ModuleLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from the params map at the start of each initSdk call and handed to subclasses
     * afterwards; it is created once per client, so repeated initSdk calls reuse this same object.
     */
    protected VivoConfigInfo configInfo = new VivoConfigInfo();
    /**
     * Set to true by checkProcess when the current process name differs from the configured one;
     * nothing in this class sets it back to false, and it stays false until initSdk has run.
     */
    protected boolean otherProcess;

    /**
     * 必须在主线程调用；当前进程不是配置的进程时标记 otherProcess
     */
    private boolean checkProcess(Context context, String appId, VivoConfigInfo config) {

        // Comparing loopers rejects a call from any non-main thread with an
        // IllegalArgumentException before any later check runs.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 168));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        }
        // With no process name configured, the package name is used, so for package
        // com.example.game only a process named exactly com.example.game passes.
        String pkgName = config.getProcessName();
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = context.getPackageName();
        }
        // The -1 is replaced with 1 on the passed config object itself, so the caller's configInfo
        // is changed as well.
        if (config.getAppType() == -1) {
            config.setAppType(1);
        }
        String currentProcess = Helpers.getCurrentProcessNameNew(context);
        String logInfo = HexDecryptUtils.decrypt(new byte[]{}, 104) + pkgName +
                Base64DecryptUtils.decrypt(new byte[]{}, 166) + currentProcess;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 186), logInfo);
        // The returned value and the flag agree; initSdk reads the flag rather than this result.
        if (!pkgName.equals(currentProcess)) {
            otherProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String serializedSession, String signature, String nonce) {
        // Only a state of 2 or less moves forward, set to 3 and then to 4 in that order; a state
        // above 2 is left unchanged.
        if (LoginStateManager.getInstance().getState() <= 2) {
            LoginStateManager.getInstance().setState(3);
            LoginStateManager.getInstance().setState(4);
        }
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback cb, InitCallback initCallback) {
        // The config is filled and SdkInitializer is updated before checkProcess, so both happen
        // even when the process check later fails or throws.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        SdkInitializer.getInstance().updateSettings(configInfo.isPassPrivacy(), configInfo.getAppType());
        checkProcess(context, appId, configInfo);
        // In a non-configured process nothing past here runs, so the login state is not touched
        // and cb is never called.
        if (otherProcess) {
            return;
        }
        Wave.init();
        SdkEnvironment.init(context);
        ChannelInfoManager.getInstance().initialize(context);
        ConfigManager.getInstance().init(context);
        initDeviceFlags(context);
        AuthManager.getInstance().setAppKey(appId);
        // State 1 is set once the synchronous setup is done; state 2 is set only later, inside the
        // HookLoader task.
        LoginStateManager.getInstance().setState(1);
        // params must be non-null here; a missing entry yields null, which is handed to HookLoader
        // as is.
        String dynamicConfig = params.get(HexDecryptUtils.decrypt(new byte[]{}, 214));
        HookLoader.load(context, dynamicConfig, new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 138));
                ModuleLoader.loadModules(context, params);
                LoginStateManager.getInstance().setState(2);
                cb.onInitFinished();
            }
        });
    }

    private void initDeviceFlags(final Context ctx) {
        // The key depends on whether Helpers.isVivoMobile reports a vivo device; the same key
        // names both the config entry read and the flag stored.
        final String key = Helpers.isVivoMobile() ?
                Base64DecryptUtils.decrypt(new byte[]{}, 20) :
                HexDecryptUtils.decrypt(new byte[]{}, 45);
        ConfigManager.getInstance().refresh(ctx.getPackageName(), new ConfigListener() {
            @Override
            public void onConfigUpdated() {
                String value = ConfigManager.getInstance().getConfig(key, "");
                // True only for a non-empty value containing a fixed token or the device product
                // name; an empty or missing value gives false, and a value listing the current
                // product name gives true.
                boolean supported = !TextUtils.isEmpty(value) && (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 202)) || value.contains(Device.getProductName()));
                ChannelStore.getInstance(ctx).putFlag(key, supported);
            }
        });
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Five entries are sent, two of which carry the calling activity's package name.
        HashMap<String, String> jumpParams = new HashMap<>();
        jumpParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        jumpParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), activity.getPackageName());
        jumpParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 250),  activity.getPackageName());
        jumpParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 31));
        jumpParams.put(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 196));
        JumpUtils.jumpToGameCenter(activity,
                HexDecryptUtils.decrypt(new byte[]{}, 199),
                activity.getPackageName(),
                jumpParams);
    }

    /**
     * Empty here; GameSdkClient overrides this and several of the empty methods below, such as
     * paySign and payForGame, to forward to UnionManager.
     */
    @Override
    public void reset() {
    }

    @Override
    public String getVersion() {
        // A fixed string decrypted on each call; it depends on no state.
        return HexDecryptUtils.decrypt(new byte[]{}, 81);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {

    }



    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler for this call, and the handler receives this client so it
        // can call back into its methods.
        CallHandlerFactory.create(call).handle(this, call);
    }

    @Override
    public void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String scene) {
        AuthManager.getInstance().authenticate(authenticCallback, activity, scene);
    }

    @Override
    public void showCoolLight(int lightMode) {

    }

    @Override
    public void gameVibrate(int vibrateType) {

    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback listener) {

    }

    @Override
    public void sendCommand(Context context, String cmd, String params, VivoCallback listener) {

    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Each call reports again; nothing here prevents a repeat report.
        SdkInitializer.getInstance().reportLaunch(context);
    }



    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // No result is returned here; the callback is handed to ChannelInfoManager, which initSdk
        // initializes.
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback listener) {

    }

    @Override
    public void onCrash(Throwable e) {
        StabilityMonitor.getInstance().report(e, true);
    }
}
