package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.VibrateManager;
import com.vivo.unionsdk.account.state.ActivityStateListener;
import com.vivo.unionsdk.account.state.LoginStateManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connect.BaseServiceConnector;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.connect.UnionConnectManager;
import com.vivo.unionsdk.notify.LoginEventDispatcher;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.session.SessionManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds all SDK state in one shared object; most fields are read and written inside runnables
 * posted to mainHandler, so they change on the main thread, while result callbacks such as
 * onPaySuccess run on whatever thread invokes them.
 */
public class UnionManager {

    private static UnionManager instance = null;
    private static int transNoCounter = 0;

    /**
     * Lazily creates the single instance; synchronized so that two threads calling first at the
     * same time still share one object.
     */
    public static synchronized UnionManager getInstance() {
        if (instance == null) {
            instance = new UnionManager();
        }
        return instance;
    }

    /**
     * Non-null only between initialize and release, so it doubles as the initialized flag:
     * initialize returns early while it is set, and several entry points return early or throw
     * while it is null.
     */
    private Context appContext;
    private boolean isInited = true;
    private boolean withSelfCheck = true;
    private int appType;
    private String packageName;
    /**
     * Shutdown hook thread, created once in onConnectResult and reused on later connects, that
     * asks the service to hide the assist view when the process exits.
     */
    private Thread refTag = null;
    /**
     * Created lazily on the main thread by addAccountCallback; notifyAccountResult tolerates it
     * still being null.
     */
    private HashSet<VivoAccountCallback> historyAccountCbs;
    /**
     * Pending payment callbacks, keyed by VivoPayInfo.getCallbackKey or by the recharge transNo;
     * onPaySuccess, onPayResult and onPayFailed look an entry up by CP order number or transNo and
     * remove it, and retryPendingOrders fails and clears them all.
     */
    private HashMap<String, VivoPayCallback> historyCallbacks = new HashMap<String, VivoPayCallback>();
    /**
     * Sign-pay callbacks keyed by CP agreement number, filled by startSignPay and consumed once by
     * sendSignResult.
     */
    private HashMap<String, SignPayResultCallback> historySignCallbacks = new HashMap<String, SignPayResultCallback>();
    /**
     * Callbacks for callUnionCommand keyed by the caller's cbId; a second call with the same cbId
     * replaces the earlier callback.
     */
    private Map<String, VivoCallback> historyUnionCallbacks = new HashMap<String, VivoCallback>();
    private UnionConnectManager sessionManager;
    private MissOrderEventHandler missFactoryListener;
    private MissOrderManager accountSession;
    /**
     * Set when startAccountSession creates the miss-order manager; refreshMissOrders and
     * reportOrderIds do nothing but log until it is true.
     */
    private boolean missOrderRegistered;
    private VivoCommunityCallback historyCommunityCb;
    private PayInfoCallback payResultHandler;
    private ResultListener commandHandler;
    private VibrateStatusCallback vibrateStatus;
    private VivoExitCallback reqExitCb;
    private VivoRealNameInfoCallback realNameInfoCb;
    private FillRealNameCallback fillRealNameCb;
    private SecretaryHandler secretaryHandler;
    private Handler mainHandler;
    private PayLauncher assistViewManager;
    /**
     * Assist view size as {width, height}; filled by setAssistViewSize or loaded from AccountStore
     * the first time refreshAssistViewState needs it.
     */
    private int[] windowSize;
    private VibrateManager vibrateManager;
    private ProgressDialog progressDialog;
    /**
     * Code of the single call parked while the connection was not ready: -1 none, 0 login, 1
     * payOrder, 2 payWithMode, 3 startRecharge, 4 registerLogin, 5 startSignPay, 6 miss-order
     * session; onConnectResult reads it to replay that call.
     */
    private int historyPayAction = -1;
    private Activity historyActivity;
    private VivoPayInfo historyPayInfo;
    private int historyPayMode;
    private String pendingLoginAccount;
    private String pendingLoginToken;
    private String pendingLoginExtra;
    private String pendingLoginKey;
    private SignPayInfo historySignPayInfo;
    private VivoPayCallback historyVivoPayCb;
    private SignPayResultCallback historySignPayCb;
    private VivoRechargeInfo historyRechargeInfo;
    /**
     * Counts reconnect refreshes made by retryPendingOrders; it is only ever incremented in this
     * class, so the limit of five applies for the life of the singleton.
     */
    private int retryCount;
    /**
     * Set by registerSecretary; notifyMessageCount refuses to forward counts until it is true,
     * which also guarantees secretaryHandler was assigned by registerSecretaryHandler.
     */
    private boolean registeredFlag = false;

    private UnionManager() {
    }

    private String getCachedPackageName() {
        return packageName;
    }

    private int readAppType() {
        return appType;
    }

    public Activity getTopActivity() {
        return LoginStateManager.getInstance().getCurrentActivity();
    }

    /**
     * Returns null before initialize has created the connection manager, so callers must handle a
     * null connector.
     */
    public BaseServiceConnector getConnector() {
        UnionConnectManager manager = sessionManager;
        return manager == null ? null : manager.getDelegate();
    }

    public boolean isSelfCheck() {
        return withSelfCheck;
    }

    /**
     * Delivers the cancel once and clears reqExitCb, so a second cancel or a later confirm for the
     * same exit request reaches no callback.
     */
    public void onExitCanceled(String value) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 111) + value);
        if (reqExitCb != null) {
            reqExitCb.onExitCancel();
            reqExitCb = null;
        }
    }

    /**
     * One-shot delivery: status 1 and 2 come from queryVibrateStatus when the SDK is not ready or
     * vibration is disabled, and any other value comes from the service reply; the callback is
     * cleared after the first delivery.
     */
    public void handleVibrateStatus(int status) {
        if (vibrateStatus != null) {
            vibrateStatus.onReceivedVibrateStatus(status);
            vibrateStatus = null;
        }
    }

    /**
     * Sends logout event 20000 to the service before telling the game the exit is confirmed, and
     * resets the launcher even when no exit request is pending.
     */
    public void onExitConfirmed(String value) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 181) + value);

        if (reqExitCb != null) {
            sendLogoutRequest(20000);
            reqExitCb.onExitConfirm();
            reqExitCb = null;
        }

        if (assistViewManager != null) {
            assistViewManager.reset();
        }
    }

    /**
     * Miss-order notifications that arrive before startAccountSession has created the manager are
     * dropped.
     */
    public void handleMissOrderNotify(String data) {
        if (accountSession != null) {
            accountSession.handleMissOrders(data);
        }
    }

    /**
     * Completes a sign-pay started by startSignPay, matching it to its callback by CP agreement
     * number.
     */
    public void sendSignResult(String resultCode, String resultMsg, String cpAgreementNo) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 97) + resultCode + HexDecryptUtils.decrypt(new byte[]{}, 175) + resultMsg + Base64DecryptUtils.decrypt(new byte[]{}, 210) + cpAgreementNo);

        // Without an agreement number there is no key to find the callback by, so the result is
        // dropped.
        if (TextUtils.isEmpty(cpAgreementNo)) {
            return;
        }

        // Turns the service's text code into an int: null or empty gives -100, a non-numeric value
        // such as "abc" is logged and also gives -100, and "0" gives 0.
        int errorCode;
        try {
            errorCode = (TextUtils.isEmpty(resultCode) ? -100 : Integer.valueOf(resultCode));
        } catch (NumberFormatException e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 186), e.toString());
            errorCode = -100;
        }

        // remove both fetches and forgets the callback, so a duplicate result for the same
        // agreement number finds nothing and is ignored.
        SignPayResultCallback signPayCallback = historySignCallbacks.remove(cpAgreementNo);
        if (signPayCallback != null) {
            signPayCallback.onSignPayResult(errorCode, resultMsg);
        }
    }

    /**
     * Every payment outcome funnels through here; nothing happens unless both the order info and
     * the callback are present, and the game is called before the event is reported.
     */
    public void invokePayCallback(int resCode, OrderResultInfo orderInfo, VivoPayCallback cb) {
        if (orderInfo == null || cb == null) {
            return;
        }
        cb.onVivoPayResult(resCode, orderInfo);
        // Report properties are a null first slot, the result code and the transaction number.
        String[] properties = {null, String.valueOf(resCode), orderInfo.getTransNo()};
        PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 32), properties);
    }

    /**
     * Message counts are forwarded only after registerSecretary has run; earlier counts are logged
     * and discarded.
     */
    public void notifyMessageCount(int count) {
        if (!registeredFlag) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 77));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Maps the service's text result to a status: "true" in any letter case gives 1, anything else
     * including null gives 2; the mapping runs only when a fill-real-name callback is waiting.
     */
    public void notifyRealNameResult(String type, String result) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 46) + type + Base64DecryptUtils.decrypt(new byte[]{}, 85) + result);

        if (fillRealNameCb != null) {
            if (result != null) {
                if (Boolean.parseBoolean(result)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Reports the status, calls the waiting callback, then clears it so the result is delivered
     * once; callers must have checked fillRealNameCb is non-null.
     */
    private void notifyRealNameStatus(int realNameStatus) {
        String[] properties = {String.valueOf(realNameStatus)};
        PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 151), properties);
        fillRealNameCb.onRealNameStatus(realNameStatus);
        fillRealNameCb = null;
    }

    /**
     * One-shot: the community callback stored by requestCommunity is called and cleared.
     */
    public void handleCommunityResult(boolean success, String errorCode, String errorMsg) {
        if (historyCommunityCb != null) {
            historyCommunityCb.onCommunityResult(success, errorCode, errorMsg);
            historyCommunityCb = null;
        }
    }

    /**
     * Uses checkSdkStateFor(false) so a not-ready state shows no Toast, and sends nothing when the
     * launcher reports the secretary feature disabled.
     */
    public void showSecretaryView() {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (checkSdkStateFor(false)) {
                    if (!assistViewManager.isSecretaryEnabled()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, command);
                }
            }
        });
    }

    /**
     * Role info is sent only if the connection is ready when the posted runnable runs; otherwise
     * it is dropped and not parked for replay.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (appContext == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    public void clearCommandHandler() {
        commandHandler = null;
    }

    public void clearMissOrderHandler() {
        payResultHandler = null;
    }

    /**
     * Treated as account result 1, which notifyAccountResult turns into onVivoAccountLoginCancel
     * for every registered account callback; source is carried into the report.
     */
    public void onLoginCancel(String source) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 74));
        notifyAccountResult(1, null, -1);
        String[] properties = {HexDecryptUtils.decrypt(new byte[]{}, 13), source};
        PayReporter.reportEvent(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 185), properties);
    }

    /**
     * Codes 0 and 1 are passed to the account callbacks as a logout; any other code only resets
     * the launcher.
     */
    public void onLogout(int code) {
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 76) + code);
        if (code != 0 && code != 1) {
            if (assistViewManager != null) {
                assistViewManager.reset();
            }
        } else {
            notifyAccountResult(2, null, code);
        }
        // The assist view hide request is sent for every code, with no delay.
        hideAssistView(appContext.getPackageName(), 0L, Base64DecryptUtils.decrypt(new byte[]{}, 18));
    }

    /**
     * Holds the callback and answers it either immediately with a failure or later through
     * onRealNameInfoResult.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback cb) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    realNameInfoCb = cb;
                    // Reads the installed version code of another package to decide whether the
                    // service supports this query.
                    int pkgVersionCode = Helpers.getAppVersionCode(activity, Base64DecryptUtils.decrypt(new byte[]{}, 9));
                    // A version between 1 and 639 fails at once; a code of 0 or below does not
                    // take this branch, so the command is still sent. For example, version 630
                    // fails here and version 650 sends GetRealNameInfoCommand.
                    if (pkgVersionCode > 0 && pkgVersionCode < 640) {
                        if (realNameInfoCb != null) {
                            realNameInfoCb.onGetRealNameInfoFailed();
                            realNameInfoCb = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * An age of -1 marks a failed lookup; any other age is treated as success and passed on with
     * the real-name flag. The callback is cleared either way.
     */
    public void onRealNameInfoResult(boolean isRealname, int age) {
        if (realNameInfoCb != null) {
            if (age == -1) {
                realNameInfoCb.onGetRealNameInfoFailed();
            } else {
                realNameInfoCb.onGetRealNameInfoSucc(isRealname, age);
            }
            realNameInfoCb = null;
        }
    }

    /**
     * Generic command channel: the callback is stored by cbId and answered by handleUnionResult
     * when the service replies.
     */
    public void callUnionCommand(final Context context, final String cbId, final String params, final VivoCallback cb) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 185) + cbId);

        if (context == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    // Service versions up to and including 640 cannot handle the command, so the
                    // callback is answered at once with a fixed code and an empty result, and
                    // nothing is stored or sent.
                    if (Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 159)) <= 640) {
                        cb.onCallbackResult(cbId, HexDecryptUtils.decrypt(new byte[]{}, 186), "");
                        return;
                    }
                    // Stored before sending so that a reply arriving quickly finds the callback.
                    historyUnionCallbacks.put(cbId, cb);
                    VivoUnionCommand callCmd = new VivoUnionCommand();
                    callCmd.setCommandParams(cbId, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), callCmd);
                }
            }
        });
    }

    /**
     * Intermediate events for a callback id are accepted and ignored; only handleUnionResult
     * reaches the caller.
     */
    public void handleUnionEvent(String cbId) {
    }

    /**
     * The entry is removed even when no callback was stored, so a late or duplicate reply leaves
     * nothing behind.
     */
    public void handleUnionResult(String cbId, String resultCode, String resultJson) {
        VivoCallback callback = historyUnionCallbacks.get(cbId);
        if (callback != null) {
            callback.onCallbackResult(cbId, resultCode, resultJson);
        }
        historyUnionCallbacks.remove(cbId);
    }

    /**
     * Main payment entry; the CP-order wrappers feed into it, and it either sends a payment
     * command now or parks the request for onConnectResult to replay.
     */
    public void payOrder(final Activity activity, final VivoPayInfo info, final VivoPayCallback cb) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        // For appType 2 the registry switches to the payer's ext uid right away, before readiness
        // is checked and even when the request is later parked.
        if (appType == 2) {
            PluginRegistry.getInstance().switchAccount(info.getExtUid());
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                // payMode defaults to 1 and is replaced by appType only on the older-service
                // branch below.
                boolean ready = isSdkReady();
                int payMode = 1;
                if (ready) {
                    historyPayAction = -1;
                    // A failed second-number check or a launcher refusal ends the call without
                    // storing the callback and without answering it.
                    if (info.hasSecondNum() && !assistViewManager.checkSecondNum(activity)) {
                        return;
                    }
                    if (!assistViewManager.startPayWithCallback(activity, info, cb, appType)) {
                        return;
                    }

                    reportPayEvent();

                    // The callback is stored before the command goes out so that onPaySuccess and
                    // the other result methods can find it by key.
                    historyCallbacks.put(info.getCallbackKey(), cb);

                    int pkgVersionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 181));

                    // Routing example: a withhold order uses command 45 with buildPayParams; with
                    // no ext uid and no open id, a service below 1500 gets converted units and
                    // command 27 after registerWithMode(0), otherwise command 39; with an ext uid,
                    // appType 2 and service version 1400, the connector registers mode 2 and
                    // command 3 is sent.
                    JumpCommand payCommand;
                    if (info.isWithHoldPay()) {
                        payCommand = new JumpCommand(activity, 45, buildPayParams(info));
                    } else if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                        if (pkgVersionCode < 1500) {
                            info.unitConvert();
                            BaseServiceConnector delegate = sessionManager.getDelegate();
                            if (delegate instanceof PluginServiceConnector) {
                                ((PluginServiceConnector) delegate).registerWithMode(0);
                                payCommand = new JumpCommand(activity, 27, info.toMapParams());
                            } else {
                                // With a connector that is not a PluginServiceConnector this path
                                // builds no command object, and payCommand is left null.
                                payCommand = null;
                            }
                        } else {
                            payCommand = new JumpCommand(activity, 39, info.toMapParams());
                        }
                    } else {
                        if (pkgVersionCode < 1500) {
                            // appType -1 keeps the default mode 1; any other appType is used as
                            // the registration mode.
                            if (appType != -1) {
                                payMode = appType;
                            }
                            BaseServiceConnector delegate = sessionManager.getDelegate();
                            if (delegate instanceof PluginServiceConnector) {
                                ((PluginServiceConnector) delegate).registerWithMode(payMode);
                            }
                        }

                        Map<String, String> params = buildPayParams(info);
                        payCommand = new JumpCommand(activity, 3, params);
                    }

                    logPayInfo(info);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);

                    PayReporter.reportPayInfo(activity, info);
                } else {
                    // Not ready: remembers the request as action 1 and shows the waiting dialog; a
                    // later park of a different call overwrites these fields.
                    historyPayAction = 1;
                    historyActivity = activity;
                    historyPayInfo = info;
                    historyVivoPayCb = cb;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Fails every pending payment with -100, then may ask for a reconnect refresh of the assist
     * view.
     */
    public void retryPendingOrders() {
        boolean hasActivity = LoginStateManager.getInstance().getCurrentActivity() != null;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 80) + hasActivity);
        try {
            // Each callback receives an OrderResultInfo carrying only its map key as the
            // transaction number, whichever kind of key it was stored under.
            for (Map.Entry<String, VivoPayCallback> entry : historyCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                invokePayCallback(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            // Clearing after the loop means an exception from any callback skips both the clear
            // and the refresh; it is only logged by the catch below.
            historyCallbacks.clear();
            BaseServiceConnector delegate = sessionManager.getDelegate();
            // A refresh is requested only with a plugin connector, a current activity and a
            // service of version 620 or later.
            if (delegate instanceof PluginServiceConnector && hasActivity && !((PluginServiceConnector) delegate).isBelow620()) {
                // reconnect attempts are limited to five
                if (retryCount < 5) {
                    retryCount++;
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 234));
                    refreshAssistViewState(HexDecryptUtils.decrypt(new byte[]{}, 118));
                }
            }
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 17) + e);
        }
    }

    /**
     * Alias of payWithCpOrder, so the same CP order number requirement applies.
     */
    public void startPay(final Activity activity, VivoPayInfo info, VivoPayCallback cb) {
        payWithCpOrder(activity, info, cb);
    }

    public void payWithCpOrder(final Activity activity, VivoPayInfo info, VivoPayCallback cb) {
        // A missing info or an empty CP order number is answered at once with -1;
        // fromOrderResultInfo is given the possibly null info.
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), cb);
            return;
        }
        // Marks the order as pushed by the SDK before entering the normal payOrder path.
        info.setPushBySdk(true);
        payOrder(activity, info, cb);
    }

    /**
     * Needs a CP agreement number, then marks the order as withhold so payOrder builds command 45;
     * the CP order number check in payWithCpOrder still applies afterwards.
     */
    public void startWithHoldPay(Activity activity, VivoPayInfo info, VivoPayCallback cb) {
        if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo())) {
            info.setWithHoldPay(true);
            payWithCpOrder(activity, info, cb);
        } else {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), cb);
        }
    }

    /**
     * Same CP order number check as payWithCpOrder, but continues into payWithMode with the
     * deferred mode.
     */
    public void payWithCpOrderAndMode(final Activity activity, final VivoPayInfo info, final VivoPayCallback cb, final int deferredMode) {
        if (info == null || TextUtils.isEmpty(info.getCpOrderNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(info), cb);
            return;
        }
        info.setPushBySdk(true);
        payWithMode(activity, info, cb, deferredMode);
    }

    /**
     * Like payOrder but carries a deferred mode; when not ready it is parked as action 2 together
     * with that mode.
     */
    public void payWithMode(final Activity activity, final VivoPayInfo info, final VivoPayCallback cb, final int deferredMode) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    historyPayAction = -1;
                    // Recorded before the checks so the launcher knows whether the payer is
                    // identified by a CP ext uid.
                    boolean useCpId = !TextUtils.isEmpty(info.getExtUid());

                    if (info.hasSecondNum() && !assistViewManager.checkSecondNum(activity)) {
                        return;
                    }
                    if (!assistViewManager.jumpToPayActivity(activity, info, cb, deferredMode, appType, useCpId)) {
                        return;
                    }

                    reportPayEvent();

                    historyCallbacks.put(info.getCallbackKey(), cb);

                    JumpCommand payCommand = null;
                    // Routing example: an order with an ext uid or open id gets buildPayParams
                    // plus the mode and command 40, but only with a plugin connector; otherwise a
                    // service below 1500 gets converted units and command 27 after
                    // registerWithMode(0), and 1500 or newer gets command 39.
                    if (!TextUtils.isEmpty(info.getExtUid()) || !TextUtils.isEmpty(info.getAccessOpenid())) {
                        BaseServiceConnector delegate = sessionManager.getDelegate();
                        Map<String, String> params = buildPayParams(info);
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), String.valueOf(deferredMode));
                        if (delegate instanceof PluginServiceConnector) {
                            payCommand = new JumpCommand(activity, 40, params);
                        }
                    } else {
                        if (Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 62)) < 1500) {
                            info.unitConvert();
                            Map<String, String> params = info.toMapParams();
                            params.put(HexDecryptUtils.decrypt(new byte[]{}, 210), String.valueOf(deferredMode));
                            BaseServiceConnector delegate = sessionManager.getDelegate();
                            if (delegate instanceof PluginServiceConnector) {
                                ((PluginServiceConnector) delegate).registerWithMode(0);
                                payCommand = new JumpCommand(activity, 27, params);
                            }
                        } else {
                            Map<String, String> params = info.toMapParams();
                            params.put(HexDecryptUtils.decrypt(new byte[]{}, 76), String.valueOf(deferredMode));
                            payCommand = new JumpCommand(activity, 39, params);
                        }
                    }

                    logPayInfo(info);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);

                    PayReporter.reportPayInfo(activity, info);
                } else {
                    // The deferred mode is kept in historyPayMode so onConnectResult can pass it
                    // back to this method.
                    historyPayAction = 2;
                    historyActivity = activity;
                    historyPayInfo = info;
                    historyVivoPayCb = cb;
                    historyPayMode = deferredMode;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Recharge orders get an SDK-made transaction number, which is also the key their callback is
     * stored under.
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo info, final VivoPayCallback cb) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    historyPayAction = -1;
                    // nextTransNo supplies the number, so successive recharges receive 0, 1, 2 and
                    // so on within the process.
                    info.setTransNo(String.valueOf(nextTransNo()));

                    JumpCommand payCommand;
                    Map<String, String> params = info.toMapParams();
                    historyCallbacks.put(info.getTransNo(), cb);

                    // The extra entry is set to the text "true" for every recharge command.
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 43), String.valueOf(true));

                    int versionCode = Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 166));
                    // Services below version 622 cannot recharge: the just-stored callback is
                    // answered with -1 and removed before any command is built. For example,
                    // version 610 fails here and 700 sends command 13.
                    if (versionCode < 622) {
                        String transNo = info.getTransNo();
                        OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        invokePayCallback(-1, orderInfo, historyCallbacks.get(transNo));
                        historyCallbacks.remove(transNo);
                        return;
                    } else {
                        payCommand = new JumpCommand(activity, 13, params);
                    }

                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
                } else {
                    // Parked as action 3 with the recharge info and callback.
                    historyPayAction = 3;
                    historyActivity = activity;
                    historyRechargeInfo = info;
                    historyVivoPayCb = cb;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Stores the exit callback, which is then answered either here or later by onExitConfirmed or
     * onExitCanceled.
     */
    public void startExitGame(final Activity activity, final VivoExitCallback cb) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                reqExitCb = cb;
                BaseServiceConnector delegate = sessionManager.getDelegate();
                if (delegate instanceof PluginServiceConnector) {
                    // Services below 600, and connectors that are not PluginServiceConnector,
                    // cannot show the exit flow, so the exit is confirmed at once; otherwise
                    // command 31 is sent and the reply completes it. Unlike most entry points,
                    // this does not check readiness first.
                    if (((PluginServiceConnector) delegate).isBelow600()) {
                        reqExitCb.onExitConfirm();
                        reqExitCb = null;
                    } else {
                        JumpCommand payCommand = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
                    }
                } else {
                    reqExitCb.onExitConfirm();
                    reqExitCb = null;
                }
            }
        });
    }

    /**
     * Forwards a command result to the listener set by the matching sendCommand overload; the
     * listener stays registered until clearCommandHandler.
     */
    public void onCommandResult(int result) {
        ResultListener listener = commandHandler;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Needs initialize to have created the launcher.
     */
    public void setSecretaryState(boolean visible, boolean autoHide, int stay) {
        assistViewManager.onPayStateChanged(visible, autoHide, stay);
    }

    /**
     * Answers through onSecretaryEnable: not ready gives (false, 1), feature disabled gives
     * (false, 2), otherwise registration is sent and the service reply arrives via
     * onSecretaryEnable later.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            // A null handler is rejected with an exception instead of being stored, since every
            // later notification calls it.
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 110));
        }
        secretaryHandler = handler;

        // Checked synchronously on the caller's thread with no Toast; checkSdkStateFor throws when
        // initialize has not run.
        if (checkSdkStateFor(false)) {
            if (!assistViewManager.isSecretaryEnabled()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Relays the service's enable result to the handler stored by registerSecretaryHandler, if
     * any.
     */
    public void onSecretaryEnable(boolean enable, int code) {
        SecretaryHandler handler = secretaryHandler;
        if (handler != null) {
            handler.onSecretaryEnable(enable, code);
        }
    }

    /**
     * Not parked when the connection is not ready; the callback is stored only once the ready
     * check passes.
     */
    public void requestCommunity(final VivoCommunityCallback cb) {
        if (appContext == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    historyCommunityCb = cb;
                    BaseServiceConnector delegate = sessionManager.getDelegate();
                    // Services below 620 cannot open the community, so the stored callback is
                    // failed with nulls and cleared without sending anything.
                    if (delegate instanceof PluginServiceConnector && ((PluginServiceConnector) delegate).isBelow620()) {
                        historyCommunityCb.onCommunityResult(false, null, null);
                        historyCommunityCb = null;
                        return;
                    }
                    RequestCommunityCommand requestCommand = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), requestCommand);
                }
            }
        });
    }

    /**
     * The callback is stored first so that handleVibrateStatus can answer it on each path: 1 when
     * not ready, 2 when vibration is disabled, or the service reply after
     * QueryVibrateEnableStatusCommand.
     */
    public void queryVibrateStatus(final VibrateStatusCallback cb) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                vibrateStatus = cb;
                if (!isSdkReady()) {
                    handleVibrateStatus(1);
                    return;
                }
                if (!assistViewManager.isVibrateEnabled()) {
                    handleVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
            }
        });
    }

    /**
     * Drops the request with a warning when the launcher reports no subscribe ability, and sends
     * nothing when not ready.
     */
    public void showCoolLight(final int level) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (!assistViewManager.hasSubscribeAbility()) {
                        LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 107));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * The effect id is passed through unchanged; the request is dropped when vibration is disabled
     * or the connection is not ready.
     */
    public void gameVibrate(final int effectId) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (!assistViewManager.isVibrateEnabled()) {
                        LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 123));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Same gating as gameVibrate: ready connection and vibration enabled.
     */
    public void cancelVibrate() {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    if (!assistViewManager.isVibrateEnabled()) {
                        LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 229));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Opens login on the service; the outcome returns through onLogin or onLoginCancel and reaches
     * the account callbacks via notifyAccountResult.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    // A new session is started for every ready login attempt, before the launcher
                    // check.
                    SessionManager.getInstance().newSession();
                    historyPayAction = -1;
                    // The launcher may refuse for this appType, in which case no command is sent
                    // and no callback is told.
                    if (!assistViewManager.startPayWithType(activity, appType)) {
                        return;
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 90), String.valueOf(false));
                    String token = AccountStore.getInstance(appContext).getToken();
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 206), token);
                    // When ChannelStore has a true flag under this package name, an extra entry is
                    // added to the login parameters.
                    if (ChannelStore.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 46));
                        params.put(HexDecryptUtils.decrypt(new byte[]{}, 66), String.valueOf(true));
                    }
                    String[] properties = {HexDecryptUtils.decrypt(new byte[]{}, 8)};
                    PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 2), properties);

                    JumpCommand jumpCommand = new JumpCommand(activity, 2, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    // Parked as action 0; only the activity is needed to replay it.
                    historyPayAction = 0;
                    historyActivity = activity;
                    showProgressDialog(activity);
                    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 232));
                }
            }
        });
    }

    /**
     * Adds on the main thread; the HashSet keeps one entry per callback object, so adding the same
     * callback twice notifies it once.
     */
    public void addAccountCallback(Activity activity, VivoAccountCallback cb) {
        if (cb == null) {
            return;
        }
        final VivoAccountCallback callback = cb;
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (historyAccountCbs == null) {
                    historyAccountCbs = new HashSet<VivoAccountCallback>();
                }
                historyAccountCbs.add(callback);
            }
        });
    }

    /**
     * Keeps the size in memory for refreshAssistViewState and persists it through AccountStore so
     * a later process can load it.
     */
    public void setAssistViewSize(int w, int h) {
        if (windowSize == null) {
            windowSize = new int[2];
        }
        windowSize[0] = w;
        windowSize[1] = h;
        AccountStore.getInstance(appContext).saveAssistViewSize(w, h);
    }

    /**
     * Forwards the close action to the launcher; needs initialize to have run.
     */
    public void handleAssistAction(int actionType, boolean useCpOrder) {
        assistViewManager.handlePayClose(actionType, useCpOrder);
    }

    /**
     * Runs once per appContext lifetime: a second call is ignored with a warning until release
     * clears appContext.
     */
    public void initialize(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        if (appContext != null) {
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 92));
            return;
        }

        // Holding the application context rather than the caller's context avoids keeping an
        // activity alive through this singleton.
        appContext = context.getApplicationContext();
        isInited = true;
        SdkConfigManager.getInstance().init(context, appId, configInfo);
        withSelfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();

        packageName = appContext.getPackageName();
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 31) + packageName);

        // All posted work runs on the main looper; before this line postToMainHandler drops
        // runnables silently.
        mainHandler = new Handler(appContext.getMainLooper());
        vibrateManager = new VibrateManager(appContext, appType);
        // Needs appContext, which is why it follows the context assignment.
        registerPackageReceiver();

        assistViewManager = new PayLauncher(appContext);
        sessionManager = new UnionConnectManager(appContext, appId, appType);
        // The connection starts at once only when SdkInitializer is enabled; otherwise a later
        // reconnect or checkSdkStateFor call starts it.
        if (SdkInitializer.getInstance().isEnabled()) {
            sessionManager.startConnect();
        }
        registerComponentListeners();
    }

    /**
     * Called with the connection outcome; on success it brings the command channel up, restores
     * state and replays any parked call.
     */
    public void onConnectResult(int result) {
        Context context = appContext;
        if (context != null) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 108) + result
                    + Base64DecryptUtils.decrypt(new byte[]{}, 164) + String.valueOf(sessionManager.getDelegate())
                    + HexDecryptUtils.decrypt(new byte[]{}, 196) + getAppType(context, context.getPackageName())
                    + Base64DecryptUtils.decrypt(new byte[]{}, 87) + "4771" + Base64DecryptUtils.decrypt(new byte[]{}, 94)
                    + HexDecryptUtils.decrypt(new byte[]{}, 58)
                    + Base64DecryptUtils.decrypt(new byte[]{}, 53) + context.getPackageName();
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 231), message);
        }
        // While the initializer is disabled the result is only stored as the retry limit and
        // nothing else happens.
        if (!SdkInitializer.getInstance().isEnabled()) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 58));
            SdkInitializer.getInstance().setRetryLimit(result);
            return;
        }
        // A non-zero result means the connection failed, so nothing is set up and parked calls
        // stay parked.
        if (result != 0) {
            return;
        }
        if (appContext == null) {
            return;
        }
        // The registry and command client are prepared, and the new connector handed over, before
        // the first command is sent.
        PluginRegistry.getInstance().init(appContext);
        CommandClient.getInstance().init(appContext);
        CommandClient.getInstance().onInvokerChanged(sessionManager.getDelegate());
        // The launch command carries the current session id and this app's formatted version.
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(SessionManager.getInstance().getSessionId(), Helpers.formatPackageVersion(appContext));
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), launchCommand);
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ClientReconnectRemoteCommand());
        // If the registry already holds a login record for this package, the service is asked to
        // restore it, together with the parent record when one exists and can be found.
        PluginRecord record = PluginRegistry.getInstance().findRecordByPackage(appContext.getPackageName());
        if (record != null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 54) + record.getId());
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(record);
            if (record.hasParent()) {
                PluginRecord parentRecord = PluginRegistry.getInstance().getRecord(record.getParentId());
                if (parentRecord != null) {
                    LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 72) + parentRecord.getId());
                    restoreCommand.addParentParam(parentRecord);
                }
            }
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), restoreCommand);
        }
        // The launcher is resumed and cookies cleared, and vibration is prepared only for appType
        // 0 and 1.
        assistViewManager.onResume();
        PayReporter.clearCookies(appContext);
        if (appType == 0 || appType == 1) {
            vibrateManager.prepare();
        }
        // The hook thread is built once and reused.
        if (refTag == null) {
            refTag = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 158));
                    hideAssistView(packageName, 0L, HexDecryptUtils.decrypt(new byte[]{}, 35));
                }
            });
        }
        // Runtime rejects a hook it already holds with IllegalArgumentException, which happens on
        // every successful connect after the first; the catch logs it and lets the method
        // continue.
        try {
            Runtime.getRuntime().addShutdownHook(refTag);
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 54), e);
        }
        // Asks the service to show the assist view right away if the current state permits.
        refreshAssistViewState(Base64DecryptUtils.decrypt(new byte[]{}, 131));

        // resume the call that was deferred while the service was not connected
        int action = historyPayAction;
        // Only the latest parked call is replayed, since each deferral overwrites
        // historyPayAction; every replay posts again and rechecks readiness, so if the state is
        // not 0 by then the call is parked anew.
        if (action == 0) {
            dismissProgressDialog(historyActivity);
            Activity activity = historyActivity;
            if (activity != null) {
                login(activity);
            }
        } else if (action == 1) {
            dismissProgressDialog(historyActivity);
            Activity activity = historyActivity;
            if (activity != null) {
                VivoPayInfo info = historyPayInfo;
                if (info != null) {
                    VivoPayCallback callback = historyVivoPayCb;
                    if (callback != null) {
                        payOrder(activity, info, callback);
                        historyActivity = null;
                        historyPayInfo = null;
                        historyVivoPayCb = null;
                    }
                }
            }
        } else if (action == 2) {
            dismissProgressDialog(historyActivity);
            Activity activity = historyActivity;
            if (activity != null) {
                VivoPayInfo info = historyPayInfo;
                if (info != null) {
                    VivoPayCallback callback = historyVivoPayCb;
                    if (callback != null) {
                        payWithMode(activity, info, callback, historyPayMode);
                    }
                }
            }
        } else if (action == 3) {
            dismissProgressDialog(historyActivity);
            Activity activity = historyActivity;
            if (activity != null) {
                VivoRechargeInfo info = historyRechargeInfo;
                if (info != null) {
                    VivoPayCallback callback = historyVivoPayCb;
                    if (callback != null) {
                        startRecharge(activity, info, callback);
                    }
                }
            }
        } else if (action == 4) {
            dismissProgressDialog(historyActivity);
            Activity activity = historyActivity;
            if (activity != null) {
                String account = pendingLoginAccount;
                if (account != null) {
                    registerLogin(activity, account, pendingLoginToken, pendingLoginExtra, pendingLoginKey);
                }
            }
        } else if (action == 5) {
            dismissProgressDialog(historyActivity);
            Activity activity = historyActivity;
            if (activity != null) {
                SignPayInfo info = historySignPayInfo;
                if (info != null) {
                    SignPayResultCallback callback = historySignPayCb;
                    if (callback != null) {
                        startSignPay(activity, info, callback);
                        historyActivity = null;
                        historySignPayInfo = null;
                        historySignPayCb = null;
                    }
                }
            }
        } else if (action == 6) {
            startAccountSession();
        }
    }

    /**
     * Wires the activity-state listener that shows or hides the assist view and drives vibration,
     * plus configuration changes, which are forwarded to the service when the connection is ready.
     */
    private void registerComponentListeners() {
        final ActivityStateListener stateListener = new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (appContext == null) {
                    return;
                }
                // State 4 shows the assist view; vibration returns to the foreground for appType 0
                // and 1, and resumes only for appType 0.
                if (state == 4) {
                    if ((appType == 0 || appType == 1) && vibrateManager.isInBackground()) {
                        vibrateManager.enterForeground();
                    }
                    refreshAssistViewState(HexDecryptUtils.decrypt(new byte[]{}, 97));
                    if (appType == 0) {
                        vibrateManager.resume();
                    }
                } else if (state == 5) {
                    hideAssistViewDelayed(200L, HexDecryptUtils.decrypt(new byte[]{}, 162));
                    if (appType == 0) {
                        vibrateManager.stop();
                    }
                } else if (state == 6) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LoginStateManager.getInstance().getState() == 6) {
                                sendLogoutRequest(20001);
                                if ((appType == 0 || appType == 1) && !vibrateManager.isInBackground()) {
                                    vibrateManager.enterBackground();
                                }
                            }
                        }
                    }, 200L);
                } else if (state == 7) {
                    hideAssistViewDelayed(0L, HexDecryptUtils.decrypt(new byte[]{}, 12));
                    if (appType == 0) {
                        vibrateManager.stop();
                    }
                }
            }
        };
        LoginStateManager.getInstance().addListener(stateListener);

        Context context = appContext;
        // Registered on the application context, so these callbacks follow configuration changes
        // of the whole app.
        ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (appContext != null && checkSdkStateFor(false)) {
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        };
        context.registerComponentCallbacks(componentCallbacks);
    }

    /**
     * The receiver is narrowed further inside onReceive to one package and two actions.
     */
    private void registerPackageReceiver() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("");
        packageFilter.addAction("");
        packageFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 229));

        appContext.registerReceiver(packageReceiver, packageFilter);
    }

    /**
     * Inside this app the cached appType is used; for any other package the CommandServer's record
     * of that package answers.
     */
    public static int getAppType(Context context, String pkgName) {
        if (isSelfPackage(context)) {
            return getInstance().readAppType();
        }
        return CommandServer.getInstance(context).getAppType(pkgName);
    }

    /**
     * True when the given context's package matches the package name cached by initialize; false
     * before initialize, while the cache is empty.
     */
    private static boolean isSelfPackage(Context context) {
        String cachedPackageName = getInstance().getCachedPackageName();
        return !TextUtils.isEmpty(cachedPackageName) && cachedPackageName.equals(context.getPackageName());
    }

    /**
     * Ready check that also shows the not-ready Toast; every posted pay, login and query runnable
     * uses it.
     */
    private boolean isSdkReady() {
        return checkSdkStateFor(true);
    }

    /**
     * Returns true only for connection state 0; notifyHint controls whether the not-ready Toast is
     * shown, and a state outside 0, 1 and 2 also schedules a reconnect.
     */
    private boolean checkSdkStateFor(final boolean notifyHint) {
        if (appContext == null) {
            // Throws when initialize has not run, so synchronous callers such as
            // registerSecretaryHandler fail loudly instead of returning false.
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 62));
        }

        final int state = sessionManager.getState();
        // Examples: state 0 passes silently and returns true; state 2 returns false without Toast
        // or warning; state 1 gives the Toast if asked and a warning with a stack trace and
        // returns false; state 3 gives the same plus a posted startConnect.
        if (state != 2 && state != 0) {
            if (notifyHint) {
                Toast.makeText(appContext, Constants.getString(Base64DecryptUtils.decrypt(new byte[]{}, 0)), Toast.LENGTH_SHORT).show();
            }

            String message = Base64DecryptUtils.decrypt(new byte[]{}, 11) + state;
            Throwable throwable = new Throwable();
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 227), message, throwable);
        }

        // The cached package name must match appContext's package, or the call throws.
        if (!isSelfPackage(appContext)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        }

        // States 1 and 2 are left to the connection already in progress; any other non-ready state
        // starts a new connection on the main thread.
        if (state != 0 && state != 2 && state != 1) {
            postToMainHandler(new Runnable() {
                @Override
                public void run() {
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 21) + state);
                    sessionManager.startConnect();
                }
            });
        }

        return state == 0;
    }

    /**
     * Starts a connection unless state 0 already holds one; before initialize there is no manager
     * and nothing happens.
     */
    public void reconnect() {
        UnionConnectManager manager = sessionManager;
        if (manager != null) {
            if (manager.getState() == 0) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 43));
                return;
            }
            sessionManager.startConnect();
        }
    }

    /**
     * Only appType values other than 0 and 2 send the logout command; for 0 and 2 the launcher is
     * just reset.
     */
    public void sendLogoutRequest(int events) {
        if (appType != 0 && appType != 2) {
            if (appContext == null) {
                return;
            }

            boolean pkgExist = PluginRegistry.getInstance().findRecordByPackage(appContext.getPackageName()) != null;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 109) + events + Base64DecryptUtils.decrypt(new byte[]{}, 67) + pkgExist);

            // Example: with no registry record, a service at version 1400 gets nothing, while
            // version 1600 still receives the command; with a record the command is always sent.
            if (1500 > Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 165)) && !pkgExist) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(events);
            CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
            return;
        }

        if (assistViewManager != null) {
            assistViewManager.reset();
        }
    }

    public void requestLogout() {
        sendLogoutRequest(20002);
    }

    /**
     * Fills the order's identity from the login registry before building the parameter map, and
     * adds one extra entry that stays null unless appType is 1 and a record exists.
     */
    private Map<String, String> buildPayParams(VivoPayInfo info) {
        String nick = null;
        // appType 1 takes uid, ext uid and token from this package's registry record; when there
        // is no record the info is left unchanged.
        if (appType == 1) {
            PluginRecord record = PluginRegistry.getInstance().findRecordByPackage(packageName);
            if (record != null) {
                nick = record.getId();
                info.setUid(record.getId());
                info.setExtUid(record.getId());
                info.setToken(record.getTitle());
            }
        } else if (appType == 2) {
            info.setUid(info.getExtUid());
        } else {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 101));
        }

        Map<String, String> params = info.toMapParams();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 152), nick);

        return params;
    }

    private void logPayInfo(VivoPayInfo info) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 214) + info);
    }

    /**
     * Reports a payment start with an empty property list.
     */
    private void reportPayEvent() {
        String[] properties = {};
        PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 79), properties);
    }

    /**
     * Sends the handler command, then creates the manager with the listener stored by
     * startMissOrderFactory and marks miss-order handling as registered.
     */
    private void startAccountSession() {
        MissOrderHandlerCommand setHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), setHandlerCommand);
        accountSession = new MissOrderManager(appContext, missFactoryListener);
        missOrderRegistered = true;
    }

    /**
     * Marks the secretary as registered as soon as the command is sent, not when the service
     * answers.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        registeredFlag = true;
    }

    /**
     * The launcher version check runs first, so an out-of-date service is reported and turned away
     * before the context and listener checks.
     */
    public void startMissOrderFactory(final Context context, MissOrderEventHandler listener) {
        if (!assistViewManager.checkPayVersionLatest(context)) {
            String[] properties = new String[0];
            PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 101), properties);
            missOrderRegistered = false;
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }

        if (appContext == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 44));
        }
        if (listener == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 71));
        }

        // Runs isSdkReady on the caller's thread, where a not-ready state shows a Toast, so the
        // caller needs a thread with a Looper.
        if (isSdkReady()) {
            historyPayAction = -1;
            // When ready, a listener set by an earlier call is kept and the new one is ignored;
            // when parked, the new listener replaces it.
            if (missFactoryListener == null) {
                missFactoryListener = listener;
            }
            startAccountSession();
        } else {
            // Parked as action 6; onConnectResult then calls startAccountSession directly.
            historyPayAction = 6;
            missFactoryListener = listener;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 33));
        }
    }

    /**
     * Requires a successful startMissOrderFactory; the query runs later on the main thread, and
     * the report is sent immediately.
     */
    public void refreshMissOrders(String source) {
        if (!missOrderRegistered) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 151));
            return;
        }

        if (accountSession == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 224));
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                accountSession.queryOrders();
            }
        });

        String[] properties = {};
        PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 221), properties);
    }

    /**
     * Sends the completed transaction numbers to the miss-order manager on the main thread and
     * reports them joined into one string.
     */
    public void reportOrderIds(final List<String> transNOs) {
        if (transNOs == null || transNOs.isEmpty()) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 57));
            return;
        }

        if (!missOrderRegistered) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 230));
            return;
        }

        if (accountSession == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 33));
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                accountSession.sendCompleteOrders(transNOs);
            }
        });

        // Joins the numbers with a separator between items only, so ["a","b"] becomes a,
        // separator, b with none at the end.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < transNOs.size(); i++) {
            String item = transNOs.get(i);
            sb.append(item);
            if (i < transNOs.size() - 1) {
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 11));
            }
        }

        // Reported as one of two fixed values depending on whether the manager holds any of these
        // orders.
        boolean result = accountSession.containsAnyOrder(transNOs);

        if (!TextUtils.isEmpty(sb.toString())) {
            PayReporter.reportEvent(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 179), (result ? Base64DecryptUtils.decrypt(new byte[]{}, 120) : Base64DecryptUtils.decrypt(new byte[]{}, 183)), sb.toString());
        }
    }

    /**
     * A null callback ends the call silently, a null info is answered with -3 right away, and a
     * null activity is ignored without an answer.
     */
    public void startSignPay(final Activity activity, final SignPayInfo info, SignPayResultCallback cb) {
        if (cb == null) {
            return;
        }
        if (info == null) {
            cb.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }

        final SignPayResultCallback finalCb = cb;
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isSdkReady()) {
                    historyPayAction = -1;

                    // An info that fails its own check is answered with -3 and nothing is stored
                    // or sent.
                    if (!info.check()) {
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 232), info.toString());
                        finalCb.onSignPayResult(-3, null);
                        return;
                    }

                    // A service that fails the strict version check is answered with -1.
                    if (!assistViewManager.checkPayVersionStrict(activity)) {
                        finalCb.onSignPayResult(-1, null);
                        return;
                    }

                    // Stored under the agreement number so sendSignResult can find it; a second
                    // sign-pay with the same number replaces the first callback.
                    historySignCallbacks.put(info.getCpAgreementNo(), finalCb);

                    // When no uid was supplied, the logged-in registry record's id is used, if
                    // there is one.
                    if (TextUtils.isEmpty(info.getUid())) {
                        PluginRecord pluginRecord = PluginRegistry.getInstance().findRecordByPackage(packageName);
                        if (pluginRecord != null) {
                            info.setUid(pluginRecord.getId());
                        }
                    }

                    JumpCommand payCommand = new JumpCommand(activity, 49, info.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
                } else {
                    historyPayAction = 5;
                    historyActivity = activity;
                    historySignPayInfo = info;
                    historySignPayCb = finalCb;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Run 500 ms after a matching package broadcast: it reconnects and resets the launcher.
     */
    private Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            sessionManager.startConnect();
            if (assistViewManager != null) {
                assistViewManager.reset();
            }
        }
    };

    /**
     * Watches package broadcasts for one fixed package and debounces them into a single
     * statusRunnable run.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            String pkgName = uri != null ? uri.getSchemeSpecificPart() : null;

            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 130) + action + HexDecryptUtils.decrypt(new byte[]{}, 112) + pkgName);

            // Broadcasts about any other package, or without a data uri, are ignored.
            if (!HexDecryptUtils.decrypt(new byte[]{}, 71).equals(pkgName)) {
                return;
            }

            // Both actions remove a pending run before posting a new one, so several broadcasts
            // within 500 ms produce one reconnect, 500 ms after the last one.
            if (HexDecryptUtils.decrypt(new byte[]{}, 74).equals(action)) {
                mainHandler.removeCallbacks(statusRunnable);
                mainHandler.postDelayed(statusRunnable, 500L);
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 17).equals(action)) {
                mainHandler.removeCallbacks(statusRunnable);
                mainHandler.postDelayed(statusRunnable, 500L);
            }
        }
    };

    /**
     * Picks a forum route from the login registry state and the service version.
     */
    private void jumpToForum() {
        int versionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 234));
        boolean isRegistered = PluginRegistry.getInstance().findRecordByPackage(packageName) != null;

        // Registered with version 1540 or newer uses the indirect jump command; registered with
        // 600 up to 1539 jumps through a uri template with this package name substituted.
        if (isRegistered && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 246));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 121));

                String param = Base64DecryptUtils.decrypt(new byte[]{}, 168);
                param = param.replace(HexDecryptUtils.decrypt(new byte[]{}, 95), packageName);
                JumpUtils.jumpTo(getTopActivity(), param, packageName, params);
            }
        } else {
            // Example: unregistered at version 1500 or newer opens jump type 2 with a flag;
            // registered at 550, or unregistered below 1500, falls to the client-activity jump
            // with type 26.
            if (!isRegistered && versionCode >= 1500) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 46), String.valueOf(true));
                JumpUtils.jumpTo(getTopActivity(), 2, packageName, params);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), String.valueOf(26));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 172), String.valueOf(true));
                Activity activity = getTopActivity();
                String packageName = appContext.getPackageName();
                JumpUtils.jumpToClientActivity(activity, HexDecryptUtils.decrypt(new byte[]{}, 230), packageName, params);
            }
        }
    }

    public String getAccountId() {
        return ChannelStore.getInstance(appContext).getAccountId();
    }

    /**
     * Only FORUM and SECRETARY are handled; any other type is ignored, and a null type or a
     * missing context only logs.
     */
    public void jump(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 25));
            return;
        }
        if (appContext == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretaryView();
                break;
            default:
                break;
        }
    }

    /**
     * Logs in with credentials the game already holds, parking them when the connection is not
     * ready.
     */
    public void registerLogin(Activity activity, final String account, final String token, final String extra, final String key) {
        if (appContext == null) {
            return;
        }
        // The ready check runs on the caller's thread, so a not-ready Toast needs a thread with a
        // Looper.
        if (isSdkReady()) {
            historyPayAction = -1;
            final PluginRecord record = new PluginRecord();
            record.setId(account);
            record.setTitle(token);
            record.setExtra(extra);
            record.setCode(key);
            // Registry update and command are done together on the main thread, so the record
            // exists before the service's reply can arrive.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(appContext.getPackageName(), record, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(account, token, extra, key);
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
                }
            });
        } else {
            // Parked as action 4; onConnectResult replays it only if an account was given.
            historyPayAction = 4;
            showProgressDialog(activity);
            pendingLoginAccount = account;
            historyActivity = activity;
            pendingLoginToken = token;
            pendingLoginExtra = extra;
            pendingLoginKey = key;
        }
    }

    /**
     * Treated as a fresh login, not an account switch.
     */
    public void onLogin(PluginRecord record) {
        onLogin(record, false, HexDecryptUtils.decrypt(new byte[]{}, 38));
    }

    /**
     * Refreshes the assist view and tells the service about the login with the stored uid; account
     * callbacks and the login report are used only when this is not a switch.
     */
    public void onLogin(PluginRecord record, boolean isSwitch, String source) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 174) + isSwitch);
        if (appContext == null) {
            return;
        }
        refreshAssistViewState(HexDecryptUtils.decrypt(new byte[]{}, 197));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(AccountStore.getInstance(appContext).getUid(), isSwitch);
        CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
        if (!isSwitch) {
            notifyAccountResult(0, record, -1);
            String[] properties = {HexDecryptUtils.decrypt(new byte[]{}, 161), source};
            PayReporter.reportEvent(appContext, HexDecryptUtils.decrypt(new byte[]{}, 234), properties);
        }
    }

    /**
     * Persists the login flag and uid, then tells each account callback: result 0 is a login, 2 a
     * logout with logoutCode, and any other value, such as the 1 from onLoginCancel, a cancel.
     */
    private void notifyAccountResult(int result, PluginRecord record, int logoutCode) {
        Context context = appContext;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored flag is true only for result 0 with a record, so logouts and cancels both
            // write false.
            boolean isLogin = result == 0 && record != null;
            preferences.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 202), isLogin).commit();
            if (record != null) {
                // The uid is saved whenever a record is given, whatever the result.
                AccountStore.getInstance(appContext).saveUid(record.getId());
            }
        }
        HashSet<VivoAccountCallback> callbacks = historyAccountCbs;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 147) + callback.toString());
                // A login with an empty token title falls back to the record's label, and each
                // login is also dispatched to LoginEventDispatcher once per callback.
                if (result == 0) {
                    String authToken = record.getTitle();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 179));
                        authToken = record.getLabel();
                    }
                    callback.onVivoAccountLogin(record.resolveDescription(), record.getId(), authToken);
                    LoginEventDispatcher.getInstance().dispatch(record);
                    continue;
                }
                if (result == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * Looks the callback up by CP order number or by transNo, depending on useCpOrder, answers it
     * with 0 and removes it.
     */
    public void onPaySuccess(OrderResultInfo info, boolean useCpOrder) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 174) + info.toString());
        String orderKey;
        if (useCpOrder) {
            orderKey = info.getCpOrderNumber();
        } else {
            orderKey = info.getTransNo();
        }
        invokePayCallback(0, info, historyCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Unlike onPaySuccess and onPayFailed, the code is parsed only when a callback exists; an
     * empty or non-numeric code becomes -100.
     */
    public void onPayResult(OrderResultInfo info, String resultCode, boolean useCpOrder) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 244) + info.toString() + HexDecryptUtils.decrypt(new byte[]{}, 200) + resultCode);
        String orderKey;
        if (useCpOrder) {
            orderKey = info.getCpOrderNumber();
        } else {
            orderKey = info.getTransNo();
        }
        VivoPayCallback callback = historyCallbacks.get(orderKey);
        if (callback != null) {
            int code;
            try {
                code = (TextUtils.isEmpty(resultCode) ? -100 : Integer.valueOf(resultCode));
            } catch (NumberFormatException e) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 143), e.toString());
                code = -100;
            }
            invokePayCallback(code, info, callback);
        }
        removePayCallback(orderKey);
    }

    /**
     * Answers with -1 whether or not the payment was canceled; the canceled flag appears only in
     * the log.
     */
    public void onPayFailed(OrderResultInfo info, boolean canceled, boolean useCpOrder) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 48) + info.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 4) + canceled);
        String orderKey;
        if (useCpOrder) {
            orderKey = info.getCpOrderNumber();
        } else {
            orderKey = info.getTransNo();
        }
        invokePayCallback(-1, info, historyCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Removing an absent key is harmless, so duplicate results are safe to pass through.
     */
    private void removePayCallback(String orderKey) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 44) + orderKey);
        historyCallbacks.remove(orderKey);
    }

    /**
     * Remembers the listener for onCommandResult, replacing any earlier one, before handing the
     * command to AuthManager.
     */
    public void sendCommand(BaseCommand command, ResultListener listener, String pkgName) {
        commandHandler = listener;
        AuthManager.getInstance().sendCommand(pkgName, command);
    }

    /**
     * Remembers the callback for onPayInfo, replacing any earlier one, before handing the command
     * to AuthManager.
     */
    public void sendCommand(BaseCommand command, PayInfoCallback callback, String pkgName) {
        payResultHandler = callback;
        AuthManager.getInstance().sendCommand(pkgName, command);
    }

    public void onPayInfo(VivoPayInfo info) {
        PayInfoCallback callback = payResultHandler;
        if (callback != null) {
            callback.onPayInfo(info);
        }
    }

    /**
     * Shows one non-cancelable waiting dialog per wait and closes it after 3 seconds even if the
     * connection never comes up.
     */
    private void showProgressDialog(final Activity activity) {
        // A dialog is created only for a live activity and when none is already showing, so
        // repeated parking does not stack dialogs or timers.
        if (activity != null && !activity.isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(Constants.getString(HexDecryptUtils.decrypt(new byte[]{}, 196)));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // After 3 seconds the dialog is dismissed, and a Toast is shown if the connection
            // state is still not 0.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog(activity);
                    if (sessionManager != null && sessionManager.getState() != 0) {
                        Toast.makeText(appContext, Constants.getString(Base64DecryptUtils.decrypt(new byte[]{}, 145)), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Dismisses the one shared dialog, whichever activity created it, as long as the given
     * activity is still alive.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Before initialize there is no handler, so posted work is dropped without error.
     */
    private void postToMainHandler(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Post-increment starting at 0: the first call returns 0, the next 1; after Integer.MAX_VALUE
     * the value wraps to negative numbers.
     */
    public static int nextTransNo() {
        return transNoCounter++;
    }

    /**
     * Only appContext is cleared; this lets a later initialize run again, which rebuilds the
     * handler, launcher and connection manager.
     */
    public void release() {
        appContext = null;
    }

    /**
     * Sent only when the state is 0, without a Toast; x and y carry the assist view width and
     * height from windowSize.
     */
    private void showAssistView(String pkgName, int x, int y, boolean isFullscreen, String attachFlag) {
        if (checkSdkStateFor(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, isFullscreen, attachFlag);
            CommandClient.getInstance().sendCommandToServer(pkgName, command);
        }
    }

    /**
     * Used by the shutdown hook, onLogout and the state listener; nothing is sent when the
     * connection is not ready.
     */
    private void hideAssistView(String pkgName, long delay, String reason) {
        if (checkSdkStateFor(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(pkgName, command);
        }
    }

    /**
     * Skipped while the activity state is 4, so a hide requested as the app leaves cannot hide a
     * view that has already been shown again.
     */
    private void hideAssistViewDelayed(long delay, String reason) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 195) + reason);
        if (LoginStateManager.getInstance().getState() != 4) {
            hideAssistView(appContext.getPackageName(), delay, reason);
        }
    }

    /**
     * Shows the assist view when this package is logged in, or when the service is new enough and
     * the SDK is initialized, and the activity state is 4.
     */
    private void refreshAssistViewState(String attachFlag) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 46));

        boolean isRegistered = PluginRegistry.getInstance().findRecordByPackage(appContext.getPackageName()) != null;
        boolean below1500 = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 1)) < 1500;
        // Example: a registered package passes at any version; an unregistered one passes only
        // with service version 1500 or newer and isInited true.
        if (!isRegistered && (below1500 || !isInited)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 75) + isRegistered + HexDecryptUtils.decrypt(new byte[]{}, 125) + below1500 + HexDecryptUtils.decrypt(new byte[]{}, 125) + isInited);
            return;
        }

        // the view is only shown while the game activity is resumed
        if (LoginStateManager.getInstance().getState() == 4) {
            // A size from setAssistViewSize takes priority; otherwise the persisted size is loaded
            // once and cached.
            if (windowSize == null) {
                windowSize = AccountStore.getInstance(appContext).getAssistViewSize();
            }
            Activity activity = getTopActivity();
            // Without a current activity the view is requested as fullscreen.
            boolean isFullscreen = true;
            if (activity != null) {
                isFullscreen = Helpers.isFullScreen(activity);
            }
            showAssistView(appContext.getPackageName(), windowSize[0], windowSize[1], isFullscreen, attachFlag);
        }
    }

    /**
     * Refreshes the assist view on request with its own attach flag; refreshFloatView differs only
     * in the flag sent.
     */
    public void refreshAccountState() {
        refreshAssistViewState(HexDecryptUtils.decrypt(new byte[]{}, 143));
    }

    public void refreshFloatView() {
        refreshAssistViewState(HexDecryptUtils.decrypt(new byte[]{}, 71));
    }

}
