/*
 * Coordinates one authentication request for the host activity. authenticate records the caller's
 * callback, activity and keys, and looks up plugin details. It opens a plugin service connection
 * when the dynamic client is enabled, then starts a PayContext either right away or once
 * onConnectResult reports how the connection went. The verify outcome comes back through
 * notifyVerifyOk or notifyVerifyFailed, which call the stored callback, report the event and clear
 * the per-request state. Commands and ability checks go to the plugin's AIDL service when the
 * dynamic client is enabled, otherwise to CommandClient.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.BaseServiceConnector;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientState;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthManager implements BaseServiceConnector.ConnectListener {
    private String clientKey;
    private String appKey;
    private String pluginVersion;
    private String pluginName;
    private Activity activity;
    private AuthenticCallback callback;
    /**
     * Guard flag that stays true for about one second after an accepted authenticate call, during
     * which further calls are ignored; resetState does not clear it.
     */
    private boolean runnable = false;
    /**
     * Created with the Looper of the thread that first calls getInstance, so the delayed reset of
     * the guard flag runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared map returned by getParams; fillParams overwrites its three entries on each accepted
     * authenticate, so the previous request's values stay until then.
     */
    private HashMap<String, String> params = new HashMap<>();
    private PluginServiceConnector connector;

    /**
     * Holder idiom: the singleton is built when this class is first used, which happens on the
     * first getInstance call.
     */
    public static class AuthHolder {
        static AuthManager instance = new AuthManager();
    }

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return AuthManager.AuthHolder.instance;
    }

    /**
     * Called by the PluginServiceConnector created in initPlugin. Any nonzero result drops the
     * connector, so getExecuteService returns null and plugin commands are skipped, but the
     * PayContext is started either way so authentication still proceeds.
     */
    @Override
    public void onConnectResult(int result) {
        if (result != 0) {
            connector = null;
        }
        PayContext.create(callback, activity, clientKey, appKey, pluginVersion, pluginName).start();
    }

    /**
     * Returns null when there is no connector (plugin disabled, connection failed or state reset)
     * or when the connector has no bound service yet.
     */
    private ExecuteServiceAIDL getExecuteService() {
        if (connector == null || connector.getService() == null) {
            return null;
        }
        return connector.getService();
    }

    /**
     * When the registry has no record for the package, pluginVersion and pluginName keep whatever
     * an earlier request set.
     */
    private void loadPluginInfo(String org) {
        PluginRecord manifest = PluginRegistry.getInstance().findRecordByPackage(org);
        if (manifest != null) {
            pluginVersion = manifest.getDisplayName();
            pluginName = manifest.resolveTitle();
        }
    }

    public void setAppKey(String key) {
        this.appKey = key;
    }

    /**
     * The PayContext starts here only when initPlugin left connector null; otherwise
     * onConnectResult starts it after the connection attempt reports back.
     */
    public void authenticate(final AuthenticCallback callback, final Activity activity, String clientKey) {
        // A call made within one second of an accepted call returns without doing anything.
        if (runnable) return;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 116) + activity.getPackageName());
        // 1 秒后允许再次发起验证
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runnable = false;
            }
        }, 1000);
        runnable = true;
        this.callback = callback;
        this.activity = activity;
        this.clientKey = clientKey;
        // Plugin info must be loaded before fillParams, which copies pluginVersion and pluginName
        // into params; appKey comes from setAppKey and is null if that was never called.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        PayReporter.reportEvent(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 181), new String[0]);
        initPlugin(activity);
        if (connector == null) {
            PayContext.create(callback, activity, clientKey, appKey, pluginVersion, pluginName).start();
        }

    }

    /**
     * The report is sent before resetState because it uses the stored activity, which resetState
     * sets to null.
     */
    public void notifyVerifyFailed(int code) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 58) + code);
        if (this.callback != null) {
            this.callback.verifyFailed(code);
        }
        PayReporter.reportEvent(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 115), new String[]{String.valueOf(code)});
        resetState();
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    private void fillParams() {
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), this.appKey);
        this.params.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), this.pluginVersion);
        this.params.put(HexDecryptUtils.decrypt(new byte[]{}, 222), this.pluginName);
    }

    /**
     * Does nothing when no execute service is bound; a RemoteException is logged and not rethrown.
     */
    private void sendCommandToPlugin(String caller, BaseCommand command) {
        try {
            if (getExecuteService() != null) {
                getExecuteService().doCommand(command.getCommandKey(), command.getJsonArg(), caller, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 17), e);
        }
    }

    /**
     * Returns false both when no service is bound and when the remote call fails, so callers
     * cannot tell these cases from a real negative answer.
     */
    private boolean checkAbility(String packageName) {
        if (getExecuteService() != null) {
            try {
                return getExecuteService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void notifyVerifyOk() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 111));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        PayReporter.reportEvent(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 108), new String[]{HexDecryptUtils.decrypt(new byte[]{}, 239)});
        resetState();
    }

    /**
     * Clears the per-request references so the singleton stops holding the activity; clientKey,
     * appKey, plugin info, params and the one-second guard are left unchanged.
     */
    private void resetState() {
        this.activity = null;
        this.connector = null;
        this.callback = null;
        UnionManager.getInstance().clearCommandHandler();
        UnionManager.getInstance().clearMissOrderHandler();
    }

    /**
     * Creates and connects a connector that reports back to this manager through onConnectResult.
     * When the dynamic client is disabled, connector is set to null, which tells authenticate to
     * start the PayContext itself.
     */
    private void initPlugin(Context context) {
        if (isPluginEnabled()) {
            int version = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 169));
            this.connector = new PluginServiceConnector(context, Base64DecryptUtils.decrypt(new byte[]{}, 126), 1, version, this);
            this.connector.connect();
            CommandClient.getInstance().init(context);
        } else {
            this.connector = null;
        }
    }

    /**
     * Routes by the same isPluginEnabled check as initPlugin; if the plugin is enabled but its
     * connection failed, the command is dropped rather than sent to the server.
     */
    public void sendCommand(String caller, BaseCommand command) {
        if (isPluginEnabled()) {
            sendCommandToPlugin(caller, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(caller, command);
        }
    }

    public boolean checkApkAbility2(String org) {
        if (isPluginEnabled()) {
            return checkAbility(org);
        } else {
            return CommandClient.getInstance().checkApkAbility(org);
        }
    }

    /**
     * Read on every call, so routing follows the current DynamicClientState value rather than the
     * one seen when authenticate ran.
     */
    public boolean isPluginEnabled() {
        return DynamicClientState.getInstance().isEnabled();
    }
}
