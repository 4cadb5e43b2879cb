/*
 * Binds the host app to a plugin's ExecuteServiceAIDL service, registers callback binders with it,
 * and routes the results into UnionManager, CommandClient and PluginRegistry. connect() or
 * sendCommand() leads to bindService(), sometimes after launching the plugin's activity first, and
 * connectWithRetry() makes up to three bind attempts before reporting code 3 to the listener. The
 * ServiceConnection registers either the older per-feature callbacks or the IClient stub, chosen
 * by version. On a first connection it reports success; after a disconnect it replays reconnect,
 * login-restore and pending commands. Remote callbacks are reposted to mainHandler before they
 * touch app state.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceConnector extends BaseServiceConnector {
    /**
     * Built on the context's main looper, so every remote callback runs its UnionManager and
     * registry work on the UI thread rather than on a binder thread.
     */
    private Handler mainHandler;
    /**
     * Set once the plugin activity has started, so connectWithRetry() does not start it again on
     * each retry; it is cleared when a bind finally succeeds or gives up.
     */
    private boolean activityLaunched = false;
    /**
     * Plugin version from the constructor; 600 picks the registration scheme in
     * onServiceConnected, and isBelow600()/isBelow620() expose the thresholds.
     */
    private int version = 0;
    /**
     * Counts bind attempts within connectWithRetry(); it is reset to 0 on success or after the
     * third failure.
     */
    private int retryCount;
    /**
     * Remote interface, set in onServiceConnected and cleared in onServiceDisconnected; it is null
     * whenever no connection is live.
     */
    private ExecuteServiceAIDL service;
    /**
     * Despite its name, true only between a disconnect and the next connect, marking that
     * connection as a reconnect that must restore state.
     */
    private boolean bound = false;
    /**
     * Command saved by sendCommand(); it is replayed and cleared only on the reconnect branch of
     * onServiceConnected.
     */
    private BaseCommand pendingCommand = null;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Stores the proxy before registering so that later calls through getServiceOf() see
            // the new connection.
            setService(PluginServiceConnector.this, ExecuteServiceAIDL.Stub.asInterface(binder));

            try {
                // Plugins below version 600 only understand registerCallBack with separate
                // account, pay and single-pay binders plus the current screen orientation.
                if (getVersionOf(PluginServiceConnector.this) < 600) {
                    getServiceOf(PluginServiceConnector.this).registerCallBack(context.getPackageName(),
                            getAccountCallBack(PluginServiceConnector.this), getPayCallBack(PluginServiceConnector.this),
                            context.getResources().getConfiguration().orientation,
                            getSinglePayCallBack(PluginServiceConnector.this));
                } else {
                    // Newer plugins get one IClient stub that receives all command results through
                    // doCommandCallback, together with the app id and mode.
                    getServiceOf(PluginServiceConnector.this).registerClient(
                            getClientStub(PluginServiceConnector.this), context.getPackageName(), appId, mode,
                            4771);
                    // Hands the plugin a local Binder token tied to this process, presumably so it
                    // can notice when this process dies.
                    getServiceOf(PluginServiceConnector.this).registerProcessDeath(new Binder(),
                            context.getPackageName());
                }
            } catch (RemoteException e) {
                // A failed registration leaves the connection unusable, so the code logs the
                // launch flag and retry count, starts another bind cycle and returns before
                // success is reported or the bound flag is reset.
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 232)
                        + isActivityLaunched(PluginServiceConnector.this)
                        + HexDecryptUtils.decrypt(new byte[]{}, 163) + getRetryCount(PluginServiceConnector.this));
                retryConnect(PluginServiceConnector.this);
                e.printStackTrace();
                return;
            }

            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                    Base64DecryptUtils.decrypt(new byte[]{}, 4) + isBound(PluginServiceConnector.this));

            // With bound false, as on a first connection (it starts false), the listener only gets
            // code 0. With bound true, the service was lost earlier and state must be rebuilt.
            if (!isBound(PluginServiceConnector.this)) {
                listener.onConnectResult(0);
            } else {

                // reconnect
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        new ClientReconnectRemoteCommand());

                // restore login data
                PluginRegistry registry = PluginRegistry.getInstance();
                // Looks up the login record that loginResult() registered under this package; if
                // none exists, no restore command is sent.
                PluginRecord record = registry.findRecordByPackage(context.getPackageName());
                if (record != null) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                            Base64DecryptUtils.decrypt(new byte[]{}, 3) + record.getId());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(record);
                    // A child record also carries its parent record's data, when the registry
                    // still holds that parent, so both can be restored together.
                    if (record.hasParent()) {
                        PluginRecord parentRecord = PluginRegistry.getInstance().getRecord(record.getParentId());
                        if (parentRecord != null) {
                            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 64) + parentRecord.getId());
                            restoreLoginStateCommand.addParentParam(parentRecord);
                        }
                    }
                    CommandClient
                            .getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
                }

                // send pending command
                if (getPendingCommand(PluginServiceConnector.this) != null) {
                    // The field is cleared before sending, so the same command is never replayed
                    // on a later reconnect.
                    BaseCommand command = getPendingCommand(PluginServiceConnector.this);
                    pendingCommand = null;
                    CommandClient.getInstance().
                            sendCommandToServer(context.getPackageName(), command);
                }

            }

            // Always reset here, so only the next disconnect turns the following connection into a
            // restore.
            setBound(PluginServiceConnector.this, false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 154) + name);
            // Clearing the proxy keeps callers that use getService() from calling a dead binder.
            setService(PluginServiceConnector.this, null);

            /**
             * 标记bound，下次onServiceConnected时重连，
             * 恢复登录状态并重新发送原先的命令。
             */
            setBound(PluginServiceConnector.this, true);
            // Orders that were in flight when the plugin died are handed back to UnionManager to
            // retry.
            UnionManager.getInstance().retryPendingOrders();
        }
    };

    /**
     * Single entry point for newer plugins: every command result arrives here and is passed to
     * CommandClient; the true argument marks it as coming from this channel.
     */
    private IClient clientStub = new IClient.Stub() {

        @Override
        public void doCommandCallback(int cmdId, String jsonStr) {
            // Runs on a binder thread and is not reposted to mainHandler, unlike the older
            // callbacks below.
            CommandClient.getInstance().onReceiveServerCommand(cmdId, jsonStr, true);
        }

    };

    /**
     * Account callbacks used only by plugins registered through registerCallBack (version below
     * 600).
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        @Override
        public void loginCancel() {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 168));
            // Posted so that UnionManager's cancel handling runs on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionManager.getInstance().onLoginCancel(Base64DecryptUtils.decrypt(new byte[]{}, 57));
                }
            });
        }

        @Override
        public void loginResult(final String userName, final String openId, final String authToken) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 69));

            // The three login values are packed into PluginRecord fields: the user name goes in
            // description, the open id in id and the auth token in title. The reconnect path reads
            // this same record back.
            final PluginRecord loginRecord = new PluginRecord();
            loginRecord.setDescription(userName);
            loginRecord.setId(openId);
            loginRecord.setTitle(authToken);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry registry = PluginRegistry.getInstance();
                    // Registering under the app's package is what lets onServiceConnected find it
                    // with findRecordByPackage after a reconnect.
                    registry.register(context.getPackageName(), loginRecord, null);

                    UnionManager.getInstance().onLogin(loginRecord);
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 237));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An update cancel is reported to UnionManager as a login cancel, with its own
                    // reason string.
                    UnionManager.getInstance().onLoginCancel(HexDecryptUtils.decrypt(new byte[]{}, 16));
                }
            });

        }

    };


    /**
     * Pay and recharge results for older plugins; both methods map results the same way.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void payResult(final String transactNo, final boolean ret, final String code, String price, String productName) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 131)
                    + transactNo + HexDecryptUtils.decrypt(new byte[]{}, 51) + code);
            // Runs on the main thread. A true ret means success; otherwise one fixed code string
            // selects onPayFailed, and any other code goes through onPayResult with the code
            // attached. Price and product name are not used.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the transaction number travels into OrderResultInfo.
                    OrderResultInfo info = new OrderResultInfo.Builder()
                            .transNo(transactNo).build();
                    if (ret) {
                        UnionManager.getInstance().onPaySuccess(info, false);
                    } else {
                        if (HexDecryptUtils.decrypt(new byte[]{}, 106).equals(code)) {
                            UnionManager.getInstance().onPayFailed(info, false, false);
                        } else {
                            UnionManager.getInstance().onPayResult(info, code, false);
                        }
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String transactNo, final boolean ret, final String code, String price, String productName) {
            // Unlike payResult, this log line leaves out the transaction number.
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 177) + code);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transactNo).build();
                    if (ret) {
                        UnionManager.getInstance().onPaySuccess(info, false);
                    } else {
                        // Uses the same three-way mapping as payResult, comparing against its own
                        // fixed code string.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 255).equals(code)) {
                            UnionManager.getInstance().onPayFailed(info, false, false);
                        } else {
                            UnionManager.getInstance().onPayResult(info, code, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Single-purchase callback for older plugins, mapped the same way as
     * IPayAndRechargeCallBack.payResult.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(final String transactNo, final boolean ret, final String code, String price,
                              String productName) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 186)
                    + transactNo + HexDecryptUtils.decrypt(new byte[]{}, 82) + code);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder()
                            .transNo(transactNo).build();
                    if (ret) {
                        UnionManager.getInstance().onPaySuccess(info, false);
                    } else {
                        if (HexDecryptUtils.decrypt(new byte[]{}, 90).equals(code)) {
                            UnionManager.getInstance().onPayFailed(info, false, false);
                        } else {
                            UnionManager.getInstance().onPayResult(info, code, false);
                        }
                    }
                }
            });
        }

    };

    /**
     * Keeps the plugin version for the version branches and binds mainHandler to the context's
     * main looper.
     */
    public PluginServiceConnector(Context context, String appId, int mode, int version, ConnectListener listener) {
        super(context, appId, mode, listener);
        this.version = version;
        mainHandler = new Handler(context.getMainLooper());
    }

    public boolean isBelow620() {
        return version < 620;
    }

    private boolean bindService() {
        // The intent names both the plugin package and an explicit component, so only that
        // plugin's service can match.
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 128));
        intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        intent.setComponent(new ComponentName(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                Base64DecryptUtils.decrypt(new byte[]{}, 170)));
        // BIND_AUTO_CREATE starts the service if it is not running. The return value only says
        // whether the bind was accepted; the connection itself arrives later in serviceConnection.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
            intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 112),
                    Base64DecryptUtils.decrypt(new byte[]{}, 71)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityLaunched = true;
        } catch (Exception e) {
            // If startActivity throws, activityLaunched stays false, so the next retry tries the
            // launch again.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        }
    }

    /**
     * Example, starting from retryCount 0: three failed binds raise it to 1, 2 and then 3. Since 3
     * is not below 3, the counters reset and the listener gets code 3.
     */
    private void connectWithRetry() {
        // launch the plugin first so that its service can be bound
        if (!activityLaunched) {
            launchPluginActivity();
        }
        // The counter rises before each bind, so it equals the number of attempts made in this
        // cycle.
        retryCount++;
        if (bindService()) {
            activityLaunched = false;
            retryCount = 0;
        } else {
            if (retryCount < 3) {
                // Retries run straight away by recursion, with no delay between attempts.
                connectWithRetry();
            } else {
                activityLaunched = false;
                retryCount = 0;
                if (listener != null) {
                    // Code 3 tells the listener that binding failed, as opposed to code 0 for
                    // success in onServiceConnected.
                    listener.onConnectResult(3);
                }
            }
        }
    }

    /**
     * Entry point for the first connection. The bind is delayed by 100 ms so that any activity
     * launched here has time to start.
     */
    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // The activity is launched here only when Helpers.isVivoMobile() returns false; otherwise
        // the service is bound directly.
        if (!Helpers.isVivoMobile()) launchPluginActivity();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean connect = bindService();
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 19)
                        + getVersionOf(PluginServiceConnector.this) + Base64DecryptUtils.decrypt(new byte[]{}, 178)
                        + connect);
                // Falls into connectWithRetry() only while retryCount is below 3. That method
                // skips relaunching the activity, because launchPluginActivity() above has already
                // set the flag.
                if (!connect && getRetryCount(PluginServiceConnector.this) < 3) {
                    retryConnect(PluginServiceConnector.this);
                }
            }
        }, 100);
    }

    public int getVersion() {
        return version;
    }

    /**
     * Stores the command and starts a bind cycle; the command is sent later by onServiceConnected,
     * and only on its reconnect branch.
     */
    public void sendCommand(BaseCommand command) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 34) + command);
        pendingCommand = command;
        connectWithRetry();

    }

    public ExecuteServiceAIDL getService() {
        return this.service;
    }

    /**
     * Changes the mode and registers clientStub again with the same 4771 argument used in
     * onServiceConnected. Any exception, including a null service when no connection is live, is
     * logged instead of thrown.
     */
    public void registerWithMode(int mode) {
        try {
            this.mode = mode;
            service.registerClient(clientStub, context.getPackageName(), appId, this.mode,
                    4771);
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 234) + e);
        }
    }

    public boolean isBelow600() {
        return version < 600;
    }

    /** 匿名类调用 **/
    public static boolean isActivityLaunched(PluginServiceConnector connector) {
        // The static accessors below give the anonymous ServiceConnection and stub classes direct
        // access to this connector's private fields.
        return connector.activityLaunched;
    }

    public static IClient getClientStub(PluginServiceConnector connector) {
        return connector.clientStub;
    }

    public static BaseCommand getPendingCommand(PluginServiceConnector connector) {
        return connector.pendingCommand;
    }

    /**
     * Returns the value just assigned, as a plain assignment expression.
     */
    public static boolean setBound(PluginServiceConnector connector, boolean value) {
        return connector.bound = value;
    }

    public static ISinglePayCallBack getSinglePayCallBack(PluginServiceConnector connector) {
        return connector.singlePayCallBack;
    }

    public static IPayAndRechargeCallBack getPayCallBack(PluginServiceConnector connector) {
        return connector.payCallBack;
    }

    public static ExecuteServiceAIDL getServiceOf(PluginServiceConnector connector) {
        return connector.service;
    }

    public static ExecuteServiceAIDL setService(PluginServiceConnector connector, ExecuteServiceAIDL value) {
        return connector.service = value;
    }

    public static int getVersionOf(PluginServiceConnector connector) {
        return connector.version;
    }

    /**
     * Starts a full connectWithRetry() cycle, which may launch the activity and make up to three
     * bind attempts.
     */
    public static void retryConnect(PluginServiceConnector connector) {
        connector.connectWithRetry();
    }

    public static Handler getMainHandler(PluginServiceConnector connector) {
        return connector.mainHandler;
    }

    public static int getRetryCount(PluginServiceConnector connector) {
        return connector.retryCount;
    }

    public static boolean isBound(PluginServiceConnector connector) {
        return connector.bound;
    }

    /**
     * Unlike retryConnect(), this makes exactly one bind attempt, with no retry and no activity
     * launch.
     */
    public static boolean bindServiceOf(PluginServiceConnector connector) {
        return connector.bindService();
    }

    public static IAccountCallBack getAccountCallBack(PluginServiceConnector connector) {
        return connector.accountCallBack;
    }
}
