/*
 * Decides whether a login or payment request can go ahead, based on an installed version code from
 * Helpers.getAppVersionCode and on values from ConfigManager. When it cannot, it either redirects
 * through a client activity or ends the flow. startPayWithType, startPayWithCallback and
 * jumpToPayActivity record a stage (0, 1 or 2) together with the activity, the pay info and the
 * callback. Later, dispatchPayResult replays that stage through UnionManager, or notifyPayFailure
 * fails it, and both then clear it. onPayStateChanged and onResume route the outcome of the
 * redirect into those two methods, and the launched and payInProgress flags block repeat launches
 * until reset clears them.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.connect.PluginServiceConnector;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayLauncher {
    private final Context appContext;
    /**
     * Activity used both for redirects and for replays; when it is null, handlePayClose and
     * dispatchPayResult log and return early.
     */
    private Activity payActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    // -1: 空闲, 0: startPayWithType, 1: startPayWithCallback, 2: jumpToPayActivity
    private int payStage = -1;
    /**
     * executeCode saved by jumpToPayActivity and passed to payWithCpOrderAndMode when stage 2 is
     * replayed.
     */
    private int payType = -1;
    /**
     * Set by startPayWithCallback; while true, later calls to it return true without any checks,
     * until reset or a stage 1 notifyPayFailure clears it.
     */
    private boolean payInProgress = false;
    /**
     * Same guard as payInProgress, but for startPayWithType; a stage 0 notifyPayFailure clears it.
     */
    private boolean launched = false;
    /**
     * Set by onPayStateChanged while a payment is still running; consumed once by the next
     * onResume.
     */
    private boolean resumePending = false;

    public PayLauncher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Clears the recorded stage and its data but keeps launched and payInProgress. The one
     * exception is when the version code lookup gives zero or less: then reset also clears both
     * guards.
     */
    private void resetState() {
        payStage = -1;
        payInfo = null;
        payCallback = null;
        payType = -1;
        payActivity = null;
        int callCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 168));
        if (callCode <= 0) {
            reset();
        }
    }

    /**
     * True only for a version code from 0 to 599 on a device where isVivoMobile holds. For
     * example, 599 gives true and 600 gives false; a negative code gives false.
     */
    private boolean isLegacyVivoMobile() {
        int versionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 0));
        if (versionCode >= 0) {
            return versionCode < 600 && Helpers.isVivoMobile();
        }
        return false;
    }

    public void reset() {
        launched = false;
        payInProgress = false;
    }

    /**
     * Returns true when the caller should continue on its own path. Returns false when this method
     * has already acted, either by closing through handlePayClose or by sending the jump command.
     */
    public boolean startPayWithType(Activity activity, int executeCode) {
        String log = Base64DecryptUtils.decrypt(new byte[]{}, 110) + executeCode
                + HexDecryptUtils.decrypt(new byte[]{}, 141) + activity;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 30), log);
        // Clearing old stage data first stops a previous request from being replayed by
        // dispatchPayResult or onResume.
        resetState();
        resumePending = false;
        // A repeat call while launched is true, or a legacy device, returns true before anything
        // is recorded.
        if (launched || isLegacyVivoMobile()) {
            return true;
        }
        launched = true;
        payStage = 0;
        payActivity = activity;

        int appVersionCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 163));
        String minVerStr = ConfigManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 217), "");
        String limitStr = ConfigManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 192), "");
        // Boolean.parseBoolean gives false for an empty or unrecognised value, so a missing config
        // turns the minimum-version check off.
        boolean needCheckVer = Boolean.parseBoolean(limitStr);

        // Stays -1 when the config is empty or not a number; negative version codes are already
        // rejected below, so a -1 minimum never fails the comparison.
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVerStr)) {
            try {
                minVersionCode = Integer.parseInt(minVerStr);
            } catch (Exception e) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 128), e);
            }
        }

        // Any true clause closes the flow. For example, executeCode 2 with version 550 closes. So
        // does version 700 against a minimum of 800 with the flag set, when isVivoMobile is false.
        if (appVersionCode < 0
                || (executeCode == 0 && appVersionCode < 9)
                || (executeCode == 2 && appVersionCode < 600)
                || !Helpers.isVivoMobile() && appVersionCode < 600
                || (!Helpers.isVivoMobile() && appVersionCode < minVersionCode && needCheckVer)) {
            handlePayClose(0, true);
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 116));
            return false;
        }

        // A version below 600 only gets here when isVivoMobile holds, because that case was
        // rejected above for other devices.
        if (appVersionCode < 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 153));
            return true;
        }

        // From 600 on, the request goes out as jump command 25 and the method returns false.
        if (appVersionCode >= 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 111));
            sendJumpCommand(activity);
        }

        return false;
    }

    /**
     * payActivity is set first so that handlePayClose has an activity to redirect from when the
     * version is below 3370.
     */
    public boolean checkSecondNum(Activity activity) {
        payActivity = activity;
        if (Helpers.getAppVersionCode(activity, Base64DecryptUtils.decrypt(new byte[]{}, 154)) < 3370) {
            handlePayClose(0, true);
            return false;
        }
        return true;
    }

    /**
     * Plain ability query through CommandClient with a fixed key; it touches no state here.
     */
    public boolean isSecretaryEnabled() {
        return CommandClient.getInstance().checkApkAbility(Base64DecryptUtils.decrypt(new byte[]{}, 196));
    }


    /**
     * Replays the recorded stage at most once per pending flag, because the flag is cleared right
     * after.
     */
    public void onResume() {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 57) + payStage
                + Base64DecryptUtils.decrypt(new byte[]{}, 47) + resumePending;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 43), msg);

        if (resumePending) {
            dispatchPayResult();
        }

        resumePending = false;
    }


    private void sendJumpCommand(Activity activity) {
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }


    /**
     * Replays the original request: stage 0 logs in, stage 1 calls startPay, and stage 2 calls
     * payWithCpOrderAndMode with the saved payType. Stage -1 makes no call. A null activity
     * returns before resetState, so the recorded data survives.
     */
    private void dispatchPayResult() {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 75) + payStage;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 138), msg);

        if (payActivity == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 158));
            return;
        }


        switch (payStage) {
            case 0:
                UnionManager.getInstance().login(payActivity);
                break;
            case 1:
                UnionManager.getInstance().startPay(payActivity, payInfo, payCallback);
                break;
            case 2:
                UnionManager.getInstance().payWithCpOrderAndMode(payActivity, payInfo, payCallback, payType);
                break;
        }

        resetState();
    }

    /**
     * Same return convention as startPayWithType, but it records stage 1 and the pay data, and it
     * guards with payInProgress.
     */
    public boolean startPayWithCallback(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int executeCode) {
        resetState();
        resumePending = false;
        // A request that canUseLegacyPay accepts returns true before payInProgress is set.
        if (payInProgress || canUseLegacyPay(executeCode)) {
            return true;
        }
        payInProgress = true;

        payStage = 1;
        payActivity = activity;
        this.payInfo = payInfo;
        payCallback = callback;

        int appVersionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 45));
        String userCenterVer = ConfigManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 229), "");

        String checkVerStr = ConfigManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 46), "");
        boolean needCheckVer = Boolean.parseBoolean(checkVerStr);

        int minVersionCode = -1;
        if (!TextUtils.isEmpty(userCenterVer)) {
            try {
                minVersionCode = Integer.parseInt(userCenterVer);
            } catch (Exception e) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 34), e);
            }
        }

        // Order-specific limits are checked before the general ones. A non-empty cp order number
        // needs 1800 or more, and withhold pay needs 2110 or more; for example, version 1500 with
        // an order number closes. A null payInfo skips these limits.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && appVersionCode < 1800)
                || (payInfo.isWithHoldPay() && appVersionCode < 2110))) {
            handlePayClose(0, true);
            return false;
        } else if (appVersionCode < 0
                || (executeCode == 0 && appVersionCode < 9)
                || (executeCode == 2 && appVersionCode < 600)
                || !Helpers.isVivoMobile() && appVersionCode < 600
                || (!Helpers.isVivoMobile() && appVersionCode < minVersionCode && needCheckVer)) {
            handlePayClose(0, true);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 186));
            return false;
        }

        if (appVersionCode < 600) {
            // legacy支付模式，直接走老版本
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 91));
            return true;
        }

        if (appVersionCode >= 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 3));
            sendJumpCommand(activity);
        }


        return false;
    }

    /**
     * Unlike checkPayVersionLatest, this redirects or closes through handlePayClose when the
     * version is below 4200.
     */
    public boolean checkPayVersionStrict(Activity activity) {
        payActivity = activity;
        if (Helpers.getAppVersionCode(activity, Base64DecryptUtils.decrypt(new byte[]{}, 210)) < 4200) {
            handlePayClose(0, true);
            return false;
        }
        return true;
    }

    /**
     * Pure check for version 5320 or higher; it changes no state and triggers no redirect.
     */
    public boolean checkPayVersionLatest(Context activity) {
        return Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 225)) >= 5320;
    }


    /**
     * Returns false after redirecting to the client activity, true when the caller should
     * continue. It never sets launched or payInProgress.
     */
    public boolean jumpToPayActivity(Activity activity, VivoPayInfo info, VivoPayCallback callback, int executeCode, int jumpCode, boolean jumpNeedRestrict) {
        resetState();
        resumePending = false;

        int appVersionCode = Helpers.getAppVersionCode(appContext, HexDecryptUtils.decrypt(new byte[]{}, 151));
        String versionInfo = HexDecryptUtils.decrypt(new byte[]{}, 76) + appVersionCode;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 53), versionInfo);

        // The request is flagged for a redirect by any of these: an order number with a version
        // below 1800, a version below 21, a version below 600 when isVivoMobile is false, or
        // jumpNeedRestrict with a version below 1500. For example, 1200 with jumpNeedRestrict
        // gives true.
        boolean isPayRefreshOrder = (info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && appVersionCode < 1800);
        if (appVersionCode < 21) {
            isPayRefreshOrder = true;
        }

        if (appVersionCode < 600 && !Helpers.isVivoMobile()) {
            isPayRefreshOrder = true;
        }

        if (jumpNeedRestrict) {
            if (appVersionCode < 1500) {
                isPayRefreshOrder = true;
            }
        }

        // Without a foreground activity from UnionManager, the method returns true even when the
        // request is flagged.
        Activity fgActivity = UnionManager.getInstance().getTopActivity();
        if (isPayRefreshOrder && fgActivity != null) {
            payStage = 2;
            payActivity = activity;
            payInfo = info;
            payCallback = callback;
            payType = executeCode;

            HashMap<String, String> split = new HashMap<>();
            String jumpIdString = String.valueOf(26);
            split.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), jumpIdString);
            // Here this parameter is always "true", whereas handlePayClose passes its checkNetwork
            // argument.
            String jumpCodeString = String.valueOf(true);
            split.put(HexDecryptUtils.decrypt(new byte[]{}, 10), jumpCodeString);

            String finalUrl = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 207), split);
            JumpUtils.jumpToClientActivity(fgActivity, finalUrl, appContext.getPackageName(), null);
            return false;
        } else {
            String logStr = HexDecryptUtils.decrypt(new byte[]{}, 194) +
                    isPayRefreshOrder + HexDecryptUtils.decrypt(new byte[]{}, 16) + fgActivity;
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 166), logStr);
            return true;
        }
    }

    /**
     * If the activity is not finishing and state is 0 or 101, this opens the client page with id
     * 26 and the checkNetwork flag. Otherwise, checkNetwork true fails the stage and false replays
     * it. For example, state 5 with checkNetwork false calls dispatchPayResult.
     */
    public void handlePayClose(int state, boolean checkNetwork) {
        if (payActivity == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 167));
            return;
        }

        boolean finish = payActivity.isFinishing();
        String stateInfo = HexDecryptUtils.decrypt(new byte[]{}, 184) + state + HexDecryptUtils.decrypt(new byte[]{}, 68) + checkNetwork
                + HexDecryptUtils.decrypt(new byte[]{}, 75) + payStage + Base64DecryptUtils.decrypt(new byte[]{}, 143) + finish;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 82), stateInfo);

        if (!finish && (state == 0 || state == 101)) {
            HashMap<String, String> split = new HashMap<>();
            String jumpIdString = String.valueOf(26);
            split.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), jumpIdString);
            String jumpCodeString = String.valueOf(checkNetwork);
            split.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), jumpCodeString);
            String finalUrl = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 32), split);

            JumpUtils.jumpToClientActivity(payActivity, finalUrl, appContext.getPackageName(), null);
        } else if (checkNetwork) {
            notifyPayFailure();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * When payInProgress is false, the flow ends now: success chooses between notifyPayFailure and
     * dispatchPayResult, and a false success also stores the current time through AccountStore.
     */
    public void onPayStateChanged(boolean payInProgress, boolean success, int errorCode) {
        String result = HexDecryptUtils.decrypt(new byte[]{}, 64) + payInProgress + HexDecryptUtils.decrypt(new byte[]{}, 125) + success
                + Base64DecryptUtils.decrypt(new byte[]{}, 217) + errorCode;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 217), result);
        if (!payInProgress) {
            if (success) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }

            if (!success) {
                AccountStore.getInstance(appContext).saveTimestamp(System.currentTimeMillis());
            }
        } else {
            // 等待onResume
            if (UnionManager.getInstance().getConnector() instanceof PluginServiceConnector) {
                dispatchPayResult();
            }
            resumePending = true;
        }
    }


    /**
     * Stage 0 cancels the login and clears launched. Stage 1 invokes the callback with -1 and
     * clears payInProgress. Stage 2 invokes the callback with -1 but leaves the flags. Each of
     * these stages shows a short toast, stage -1 does nothing, and all stages end in resetState.
     */
    private void notifyPayFailure() {
        switch (payStage) {
            case 0:
                UnionManager.getInstance().onLoginCancel(HexDecryptUtils.decrypt(new byte[]{}, 157));
                launched = false;

                Toast.makeText(appContext, HexDecryptUtils.decrypt(new byte[]{}, 60), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // 支付回调；
                UnionManager.getInstance().invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;

                Toast.makeText(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 66), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionManager.getInstance().invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 36), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        resetState();
    }


    /**
     * True only for executeCode 0 with a version from 9 to 599 on an isVivoMobile device. For
     * example, 300 gives true, while 8 or any negative version gives false.
     */
    private boolean canUseLegacyPay(int executeCode) {
        int appVersionCode = Helpers.getAppVersionCode(appContext, Base64DecryptUtils.decrypt(new byte[]{}, 35));
        if (appVersionCode < 0) {
            return false;
        }

        // 兼容旧的支付版本
        return executeCode == 0 && appVersionCode < 600 && appVersionCode >= 9 && Helpers.isVivoMobile();
    }

    /**
     * Ability query through CommandClient, like isSecretaryEnabled, with its own fixed key.
     */
    public boolean isVibrateEnabled() {
        return CommandClient.getInstance().checkApkAbility(Base64DecryptUtils.decrypt(new byte[]{}, 0));
    }


    public boolean hasSubscribeAbility() {
        return CommandClient.getInstance().checkApkAbility(Base64DecryptUtils.decrypt(new byte[]{}, 4));
    }
}
