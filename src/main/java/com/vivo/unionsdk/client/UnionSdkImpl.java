/*
 * Implements the SDK client calls on top of the base client: initialization sets up login, the
 * plugin registry and a start report, several calls forward to the login, pay or missing-order
 * managers, and some answer at once with fixed results. initSdk stores the context, app id and
 * start time that later methods read, so it must run first; when otherProcess is set it stops
 * early and leaves them unset. The missing-order manager exists only after
 * registerOrderResultEventHandler, which queryOrderResult requires and reportOrderComplete quietly
 * skips without. The exit dialog reports the time elapsed since initSdk when confirmed.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.net2.WebCookieUtils;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {

    /**
     * Set by initSdk and passed with each missing-order request and report.
     */
    private String appId;

    /**
     * Context stored by initSdk; null until then, which registerOrderResultEventHandler checks
     * for.
     */
    private Context context;

    /**
     * Created by registerOrderResultEventHandler; while null, queryOrderResult throws and
     * reportOrderComplete does nothing.
     */
    private MissOrderManager missOrderHandler;

    /**
     * Milliseconds at init, kept so the exit report can send the elapsed time.
     */
    private long initTime;

    @Override
    public void initSdk(Context context, String appId,
                        Map<String, String> configInfo, SdkInitCallback initCallback,
                        InitCallback initTimeCallback) {
        // Runs the base setup first; otherProcess and this.configInfo are read only after it.
        super.initSdk(context, appId, configInfo, initCallback, initTimeCallback);
        // When otherProcess is set only a debug line is logged, so context, appId and initTime
        // keep their defaults for every later call.
        if(otherProcess) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 24), HexDecryptUtils.decrypt(new byte[] {}, 253));
            return;
        }
        LoginManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);
        // Taken before the report so the same value is sent here and later subtracted in exit.
        initTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 93), String.valueOf(initTime));
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 168), HexDecryptUtils.decrypt(new byte[] {}, 64));
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 26), HexDecryptUtils.decrypt(new byte[] {}, 10));
        // The start report carries three entries: the start time and two constant values.
        PayReporter.sendReportWithVersion(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void login(final Activity activity) {
        // Login work is moved off the calling thread into LoginTask, which gets this client and
        // the activity.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    public void recharge(Activity activity,
            VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Answers at once with result code -11 and no data; no recharge is started.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void jumpTo(final VivoConstants.JumpType jumpType) {
        // Only shows a short toast on the stored context, whatever the jump type, so initSdk must
        // have set the context.
        Toast.makeText(context,
                HexDecryptUtils.decrypt(new byte[] {}, 95), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void getRealNameInfo(final Activity activity,
            final VivoRealNameInfoCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Account data comes from the saved pay cookie: its display name is sent as the open id
        // and its title as the token.
        PluginRecord accountInfo = WebCookieUtils.readPayCookie(Constants.PAY_COOKIE_KEY);
        String openId = accountInfo.getDisplayName();
        map.put(HexDecryptUtils.decrypt(new byte[] {}, 210), openId);
        String vivoToken = accountInfo.getTitle();
        map.put(HexDecryptUtils.decrypt(new byte[] {}, 213), vivoToken);
        // Adds the general account parameters for this activity to the same map before loading.
        UrlHelpers.appendAccountGeneralParams(activity, map);
        DataLoadListener loadListener = new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                // The cast holds because the parser below always returns a RealNameResult.
                RealNameResult parsedData = (RealNameResult) data;
                int age = parsedData.getAge();
                // Success needs result code 200 and an age other than -1; the age is then passed
                // on with true.
                if (parsedData.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                RealNameResult ret = new RealNameResult();
                // Both fields are read as ints; isSuccess later treats an age of -1 as failure.
                int result = JsonParser.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[] {}, 15));
                int age = JsonParser.getInt(jsonObject, HexDecryptUtils.decrypt(new byte[] {}, 40));
                ret.setResultCode(result);
                ret.setAge(age);
                return ret;
            }

            // Answers true here; the check for code 200 is made in isSuccess instead.
            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        // Sends the map with the listener and parser above; the listener turns a parsed result or
        // a load error into one of the two callback calls.
        DataLoader.load(Base64DecryptUtils.decrypt(new byte[] {}, 101), map,
                loadListener, parser);
    }

    @Override
    public void registerAccountCallback(Activity context,
            VivoAccountCallback accountcallback) {
        LoginManager.getInstance().registerCallback(context, accountcallback);

    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // initSdk must have stored the context first; otherwise this fails with a runtime
        // exception.
        if(this.context == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[] {}, 61));
        }
        // With otherProcess set no manager is made, so queryOrderResult throws later.
        if(otherProcess) {
            return;
        }
        // Replaces any manager created by an earlier call.
        this.missOrderHandler = new MissOrderManager(this.context, missOrderEventHandler);
        VivoPayManager.getInstance().setSandboxMode(true);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Answers at once with false and two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // With no activity or no callback nothing is shown and no callback runs.
        if(activity == null || callback == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(HexDecryptUtils.decrypt(new byte[] {}, 89));
        builder.setNegativeButton(HexDecryptUtils.decrypt(new byte[] {}, 33),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The negative button closes the dialog and reports a cancel; nothing else
                        // is released.
                        dialogInterface.cancel();
                        callback.onExitCancel();
                    }
                });
        Dialog dialog = builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[] {}, 188),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The positive button confirms the exit, then frees the pay manager's
                        // order info and sends an exit report.
                        dialogInterface.cancel();
                        callback.onExitConfirm();
                        VivoPayManager.getInstance().releaseOrderInfo();
                        // Elapsed milliseconds since initSdk, e.g. init at 5000 and confirm at
                        // 905000 gives 900000; if initSdk never set initTime, it is 0 and the cost
                        // equals the current time.
                        long cost = System.currentTimeMillis() - initTime;
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(HexDecryptUtils.decrypt(new byte[] {}, 119),
                                String.valueOf(System.currentTimeMillis()));
                        params.put(HexDecryptUtils.decrypt(new byte[] {}, 67), HexDecryptUtils.decrypt(new byte[] {}, 72));
                        params.put(HexDecryptUtils.decrypt(new byte[] {}, 126), String.valueOf(cost));
                        PayReporter.sendReportWithVersion(params, context, 1, context.getPackageName(), null);
                    }
                }).setCancelable(false).create();
        // Back press and outside touches can't close the dialog, so one of the two buttons ends it
        // and exactly one exit callback fires.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void queryOrderResult(final String orderId) {
        // Requires registerOrderResultEventHandler to have run in this process first.
        if(missOrderHandler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[] {}, 253));
        }
        // The request is posted to the UI thread, while the event below is reported right away
        // from the calling thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.requestMissOrders(orderId, appId);
            }
        });
        PayReporter.reportEvent(context, HexDecryptUtils.decrypt(new byte[] {}, 45));
    }

    @Override
    public void reportOrderComplete(final List<String> orders, boolean forceReportAll) {
        // Without a manager the call returns silently and reports nothing.
        if(missOrderHandler == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.reportOrders(orders, appId);
            }
        });
        // Joins the orders with a fixed separator placed only between items, so three orders give
        // three ids with two separators.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < orders.size(); i++) {
            builder.append(orders.get(i));
            if(i < orders.size() - 1) {
                builder.append(HexDecryptUtils.decrypt(new byte[] {}, 43));
            }
        }

        // Computed on the calling thread, possibly before the posted reportOrders task has run; it
        // picks which of two fixed values the event carries.
        boolean forceReport = missOrderHandler.containsAnyOrder(orders);

        // An empty list, or a single empty id, gives an empty string and skips the report.
        if(!TextUtils.isEmpty(builder.toString())) {
            PayReporter.reportEvent(context, Base64DecryptUtils.decrypt(new byte[] {}, 195),
                    forceReport ? Base64DecryptUtils.decrypt(new byte[] {}, 157) :
                            Base64DecryptUtils.decrypt(new byte[] {}, 12), builder.toString());
        }
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // A null handler fails with a runtime exception; otherwise it is told at once that the
        // feature is off, with the fixed code 4.
        if(secretaryHandler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[] {}, 37));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }



    @Override
    public PluginRecord getUserInfo(String description) {
        // Ignores the description and returns the login manager's current account record.
        return LoginManager.getInstance().getAccountInfo();
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity context, FillRealNameCallback callback) {

    }

    @Override
    public void payV2(Activity context, VivoPayInfo vivoPayInfo,
            VivoPayCallback callback) {
        // Payment is handed to the pay manager unchanged.
        VivoPayManager.getInstance().startPay(context, vivoPayInfo,
                callback);
    }

    @Override
    public void payNowV2(Activity context, VivoPayInfo vivoPayInfo,
            VivoPayCallback callback, int type) {
        // Same as payV2 but passes the pay type through.
        VivoPayManager.getInstance().startPayWithType(context, vivoPayInfo,
                callback, type);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers with the fixed status 3.
        callback.onReceivedVibrateStatus(3);
    }

    /**
     * Parsed answer of the real-name request; its constructor is private, so only this client's
     * parser creates it.
     */
    public static class RealNameResult extends ParsedData {
        int resultCode;
        int age;

        private RealNameResult() {
        }

        public void setResultCode(int value) {
            resultCode = value;
        }

        public void setAge(int value) {
            age = value;
        }

        public int getAge() {
            return age;
        }

        public boolean isSuccess() {
            // Both conditions must hold: code 200 with age 30 succeeds, while code 200 with age -1
            // or code 500 fails.
            return  resultCode == 200 && age != -1;
        }

    }

}
