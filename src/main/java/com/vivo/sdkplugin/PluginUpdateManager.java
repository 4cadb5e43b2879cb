/*
 * Polls a server for an order record and, when that record reports status 1, enforces a countdown
 * that ends by opening an in-app page or ending the process. init stores the context and settings,
 * then loadData fetches the record once. Every server reply goes through handleData and onResult,
 * which switch to the main thread. There they may replace info, adjust periodMinutes, start a
 * RefreshTimer and reschedule queryStatus. A failed request only reschedules the next poll, so the
 * chain of fetches keeps going until a successful reply with a different status stops it.
 */
package com.vivo.sdkplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.model.MissOrderData;
import com.vivo.sdkplugin.parser.MissOrderParser;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.config.PreferenceStore;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PluginUpdateManager {
    /**
     * Bound to the main looper, so the poll runnable, the result handling and the delayed process
     * kill all run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private RefreshTimer timer;
    /**
     * Delay between polls, in minutes. It starts at 10 and is replaced only by a positive period
     * from a status-1 reply.
     */
    private long periodMinutes = 10;
    /**
     * Starts as an empty record, so queryStatus adds its order fields only after a status-1 reply
     * has replaced it.
     */
    private MissOrderData info = new MissOrderData();
    /**
     * Kept so scheduleTimer can remove the pending poll before posting a new one, leaving at most
     * one poll queued from this path.
     */
    private Runnable timerTask;
    private boolean disabled = false;
    /**
     * Defaults to true until init overwrites it. When true, startTargetActivity always takes its
     * second branch.
     */
    private boolean testMode = true;
    private String appId;

    /**
     * The instance is created lazily on the first call, through class loading of the holder, so
     * every caller shares one manager and its timers.
     */
    public static PluginUpdateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final PluginUpdateManager INSTANCE = new PluginUpdateManager();
    }
    /**
     * Must run before any other call, because fillParams and startTargetActivity read context and
     * appId. It ends by starting the first fetch.
     */
    @SuppressLint("LongLogTag")
    public void init(Context context, String appId, boolean testMode) {
        LOG.i(HexDecryptUtils.decrypt(new byte[0], 60), HexDecryptUtils.decrypt(new byte[0], 71));
        this.context = context;
        this.appId = appId;
        this.testMode = testMode;
        loadData();
    }

    /**
     * 重启定时器
     */
    private void scheduleTimer() {
        try {
            handler.removeCallbacks(timerTask);
        } catch (Exception e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[0], 239), Base64DecryptUtils.decrypt(new byte[0], 130) + e);
        }

        // A new Runnable is built each time, so the removeCallbacks call above only cancels the
        // poll posted by the previous scheduling.
        timerTask = new Runnable() {
            @Override
            public void run() {
                requestRefresh(PluginUpdateManager.this);
            }
        };
        // periodMinutes is a long, so the product is computed in long: the default 10 minutes
        // gives a 600000 ms delay.
        handler.postDelayed(timerTask, periodMinutes * 60000);
    }

    /**
     * Sends the base parameters to the query endpoint with no order fields. Success and failure
     * feed the same handling as the periodic refresh.
     */
    public void loadData() {
        LOG.i(HexDecryptUtils.decrypt(new byte[0], 123), Base64DecryptUtils.decrypt(new byte[0], 185));
        HashMap<String, String> params = new HashMap<>();
        fillParams(params);
        DataLoader.load(Constants.QUERY_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(HexDecryptUtils.decrypt(new byte[0], 183), Base64DecryptUtils.decrypt(new byte[0], 77) + error.toString());
                // A failed first load still starts the polling cycle, so the refresh endpoint is
                // tried after one period.
                restartTimer(PluginUpdateManager.this);
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[0], 10), Base64DecryptUtils.decrypt(new byte[0], 119));
                handleData(PluginUpdateManager.this, data);
            }
        }, new MissOrderParser());
    }

    /**
     * Builds the parameters shared by both requests: the appId, the package name, a fixed pair,
     * device parameters and an extra pair on non-matching devices.
     */
    private void fillParams(HashMap<String, String> params) {
        params.put(Base64DecryptUtils.decrypt(new byte[0], 238), appId);
        if (!Helpers.isVivoMobile()) {
            params.put(HexDecryptUtils.decrypt(new byte[0], 251), Base64DecryptUtils.decrypt(new byte[0], 221));
        }
        String packageName = context.getPackageName();
        params.put(Base64DecryptUtils.decrypt(new byte[0], 82), packageName);
        params.put(Base64DecryptUtils.decrypt(new byte[0], 229), Base64DecryptUtils.decrypt(new byte[0], 150));
        UrlHelpers.appendDeviceParams(context, params);
    }

    private void queryStatus() {
        HashMap<String, String> params = new HashMap<>();
        fillParams(params);
        // Order id and status are sent only after a status-1 reply has stored an order with a
        // non-empty id. Before that, the refresh carries just the base parameters.
        if (info != null && !TextUtils.isEmpty(info.getOrderId())) {
            String orderId = info.getOrderId();
            params.put(Base64DecryptUtils.decrypt(new byte[0], 206), orderId);
            String status = String.valueOf(info.getStatus());
            params.put(HexDecryptUtils.decrypt(new byte[0], 165), status);
        }
        DataLoader.load(Constants.REFRESH_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                restartTimer(PluginUpdateManager.this);
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                handleData(PluginUpdateManager.this, data);
            }
        }, new MissOrderParser());
    }

    /**
     * Static entry points that the anonymous listeners and the runnable use to reach the private
     * scheduling, query and result methods.
     */
    public static void restartTimer(PluginUpdateManager manager) {
        manager.scheduleTimer();
    }

    public static void requestRefresh(PluginUpdateManager manager) {
        manager.queryStatus();
    }

    private void onResult(ParsedData data) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[0], 216), Base64DecryptUtils.decrypt(new byte[0], 27));
        // Posted to the main handler so that info, periodMinutes and timer are only changed on the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!(data instanceof MissOrderData)) {
                    return;
                }
                MissOrderData order = (MissOrderData) data;
                // Any parsed result that is not a MissOrderData, or whose status is not 1, is
                // dropped without rescheduling. That stops further polling from this reply.
                if (order.getStatus() != 1) {
                    return;
                }
                info = order;
                int duration = order.getDurationMinutes();
                // A zero or negative duration means no countdown, and the target page is opened at
                // once.
                if (duration <= 0) {
                    startTargetActivity();
                    return;
                }
                // A non-positive period keeps the previous delay. For example, a period of 3
                // changes the next poll delay to 180000 ms.
                int pe = order.getPeriodMinutes();
                if (pe > 0) {
                    periodMinutes = pe;
                }
                // Cancelling first keeps only one countdown running when later replies arrive.
                if (timer != null) {
                    timer.cancel();
                }
                // Duration is converted with a long multiplier, so 5 minutes gives 300000 ms, with
                // a tick every 30000 ms.
                timer = new RefreshTimer(duration * 60000L, 30000);
                timer.start();
                // refresh original timer tasks
                restartTimer(PluginUpdateManager.this);
            }
        });
    }

    /**
     * When disabled is set, returns at once. Otherwise, with no active activity it reports and
     * ends the process. With one, it reports and launches a package-local URI intent, whose
     * parameters depend on testMode and connectivity.
     */
    @SuppressLint("LongLogTag")
    public void startTargetActivity() {
        LOG.i(Base64DecryptUtils.decrypt(new byte[0], 111), HexDecryptUtils.decrypt(new byte[0], 217) + LoginManager.getInstance().hasActiveActivity());
        if (disabled) {
            return;
        }
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 74), Base64DecryptUtils.decrypt(new byte[0], 30));
        if (!LoginManager.getInstance().hasActiveActivity()) {
            // kill current process
            reportParams.put(HexDecryptUtils.decrypt(new byte[0], 86), HexDecryptUtils.decrypt(new byte[0], 145));
            PayReporter.sendReport(reportParams, context);
            // The kill is deferred 2000 ms on the main handler rather than run right after the
            // report call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);
            return;
        }
        try {
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[0], 112));
            HashMap<String, String> params = new HashMap<>();
            // Only a non-test run with a live network takes the first parameter set. Test mode or
            // no connection uses the second, which carries the order source and package name.
            if (!testMode && NetworkUnit.isNetConnected(context)) {
                reportParams.put(HexDecryptUtils.decrypt(new byte[0], 254), HexDecryptUtils.decrypt(new byte[0], 153));
                params.put(HexDecryptUtils.decrypt(new byte[0], 206), HexDecryptUtils.decrypt(new byte[0], 72));
                params.put(HexDecryptUtils.decrypt(new byte[0], 19), HexDecryptUtils.decrypt(new byte[0], 25));
                params.put(HexDecryptUtils.decrypt(new byte[0], 129), String.valueOf(1001));
            } else {
                reportParams.put(Base64DecryptUtils.decrypt(new byte[0], 139), HexDecryptUtils.decrypt(new byte[0], 242));
                params.put(HexDecryptUtils.decrypt(new byte[0], 5), String.valueOf(1004));
                // The null check guards against info being cleared through setInfo. By default it
                // holds the initial or last status-1 record.
                if (info != null) {
                    String uuid = info.getSource();
                    params.put(Base64DecryptUtils.decrypt(new byte[0], 216), uuid);
                }
                params.put(HexDecryptUtils.decrypt(new byte[0], 70), context.getPackageName());
            }
            PayReporter.sendReport(reportParams, context);
            // The package name is added in both branches after the report is sent, so it is in the
            // URI but not in the report.
            params.put(Base64DecryptUtils.decrypt(new byte[0], 197), context.getPackageName());
            // A new-task flag is needed because the stored context is not known to be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(UrlHelpers.appendParams(HexDecryptUtils.decrypt(new byte[0], 47), params)));
            // Restricts resolution to this app's own package, so only its components can receive
            // the intent.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure, such as no matching activity, is only logged, and nothing is
            // retried.
            LOG.e(HexDecryptUtils.decrypt(new byte[0], 55), Base64DecryptUtils.decrypt(new byte[0], 80) + e);
        }
    }

    private void showToast(String text) {
        // Shows the toast only while an activity is active. Otherwise the text is dropped.
        if (!LoginManager.getInstance().hasActiveActivity()) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void handleData(PluginUpdateManager manager, ParsedData data) {
        manager.onResult(data);
    }

    /**
     * An inner class, so each tick and the finish act on the owning manager's context, toast and
     * launch logic.
     */
    public class RefreshTimer extends BaseCountDownTimer {
        /**
         * Per instance, so the reminder can appear once per countdown, and a replacement timer can
         * show it again.
         */
        private boolean notified = false;

        public RefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onTick(long millisUntilFinished) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[0], 251), HexDecryptUtils.decrypt(new byte[0], 76) + millisUntilFinished);
            // Rounds the remaining time up to whole minutes: 540001 ms gives 10, 600000 ms gives
            // 10, and 540000 ms gives 9.
            int minute = (int) ((millisUntilFinished + 59999) / 60000);
            // The window of remaining time that counts as minute 10 is 60 s wide, longer than the
            // 30 s tick, so a long enough countdown gets one reminder. Countdowns of 9 minutes or
            // less never reach it.
            if (minute == 10 && !notified) {
                notified = true;
                // The message comes from stored preferences, with a default value supplied when
                // none is stored.
                PreferenceStore store = new PreferenceStore(getContext(PluginUpdateManager.this));
                String message = store.getString(Base64DecryptUtils.decrypt(new byte[0], 157), Base64DecryptUtils.decrypt(new byte[0], 171));
                showToast(PluginUpdateManager.this, message);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onFinish() {
            // When the countdown ends, control follows the same path as a zero-duration reply.
            LOG.i(HexDecryptUtils.decrypt(new byte[0], 118), Base64DecryptUtils.decrypt(new byte[0], 162));
            startTargetActivity();
        }
    }

    /**
     * Static accessors that write to or read the manager's private fields. Each setter returns the
     * value it stored.
     */
    public static MissOrderData setInfo(PluginUpdateManager pluginUpdateManager, MissOrderData info) {
        pluginUpdateManager.info = info;
        return info;
    }

    public static long setPeriodMinutes(PluginUpdateManager pluginUpdateManager, long periodMinutes) {
        pluginUpdateManager.periodMinutes = periodMinutes;
        return periodMinutes;
    }

    public static PluginUpdateManager.RefreshTimer setTimer(PluginUpdateManager pluginUpdateManager, PluginUpdateManager.RefreshTimer timer) {
        pluginUpdateManager.timer = timer;
        return timer;
    }

    public static void showToast(PluginUpdateManager pluginUpdateManager, String text) {
        pluginUpdateManager.showToast(text);
    }

    public static PluginUpdateManager.RefreshTimer getTimer(PluginUpdateManager pluginUpdateManager) {
        return pluginUpdateManager.timer;
    }

    public static Context getContext(PluginUpdateManager pluginUpdateManager) {
        return pluginUpdateManager.context;
    }
}
