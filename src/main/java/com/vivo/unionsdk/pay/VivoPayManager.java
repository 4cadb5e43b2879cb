/*
 * VivoPayManager builds a payment URL from the caller's VivoPayInfo and any stored order info,
 * opens it through LoginManager, and later hands the result back to the caller's VivoPayCallback.
 * A payment starts with startPay or startPayWithType. onPayResult may then record an outcome, and
 * onPayFinished delivers that outcome, or a -1 fallback, and clears the per-payment state. Retries
 * through retryPay reopen the same URL and raise a counter, so that the extra client returns are
 * swallowed. The order info, the callback and the sandbox flag outlive that per-payment reset.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.net2.WebCookieUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class VivoPayManager {
    /**
     * Created lazily by the synchronized getInstance; the other methods take no lock, so the
     * fields below are shared state without synchronization.
     */
    private static VivoPayManager instance;
    /**
     * Counts client returns still to be swallowed, one for each retryPay since the last reset.
     */
    private int pendingReturns;
    private boolean paying;
    /**
     * Not cleared by resetState, so it carries over between payments until releaseOrderInfo,
     * setOrderInfo or applyOrderResponse replaces it.
     */
    private PayOrderInfo orderInfo;
    /**
     * Null means onPayResult has not reported anything for the current payment, which makes
     * onPayFinished build a -1 result.
     */
    private OrderResultInfo orderResult;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    private String payUrl;
    /**
     * Chooses which mode value goes into the URL; it survives every reset.
     */
    private boolean sandboxMode;

    public static synchronized VivoPayManager getInstance() {
        if (instance == null) {
            instance = new VivoPayManager();
        }
        return instance;
    }

    /**
     * Clears the per-payment fields but leaves payCallback, orderInfo and sandboxMode untouched.
     */
    private void resetState() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        pendingReturns = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike resetState, this also drops the order info, so later URLs carry no order parameters.
     */
    public void releaseOrderInfo() {
        resetState();
        orderInfo = null;
    }

    private void reportEvent(Context context) {
        String[] extra = {};
        PayReporter.reportEvent(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 203), extra);
    }

    public void setOrderInfo(String data) {
        orderInfo = WebCookieUtils.readAccountInfo(data);
    }

    /**
     * A null record is ignored and the previous order info stays; otherwise the record's id fills
     * the first two constructor arguments, and the record is also passed to LoginManager.
     */
    public void applyOrderResponse(PluginRecord record) {
        if (record == null) return;
        orderInfo = new PayOrderInfo(record.getId(), record.getId(),
                record.resolveTitle());
        LoginManager.getInstance().setAccountInfo(record);
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // The reset comes first so that a result or retry count left by an earlier payment cannot
        // leak into this one.
        resetState();
        this.payCallback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);

        // The later put calls overwrite any entry from this base map that has the same key.
        Map<String, String> params = payInfo.toMapParams();

        String accessKey = Base64DecryptUtils.decrypt(new byte[]{}, 247);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 195), accessKey);

        String amount = payInfo.getOrderAmount();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 41), amount);

        String desc = payInfo.getProductDesc();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), desc);

        String appNumber = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), appNumber);

        // Only the choice of pair depends on transNo; the pair itself comes from fixed constants,
        // not from the transNo value.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            String cpKey = Base64DecryptUtils.decrypt(new byte[]{}, 124);
            String cpValue = HexDecryptUtils.decrypt(new byte[]{}, 123);
            params.put(cpKey, cpValue);
        } else {
            String transKey = HexDecryptUtils.decrypt(new byte[]{}, 15);
            String transValue = Base64DecryptUtils.decrypt(new byte[]{}, 133);
            params.put(transKey, transValue);
        }

        // Adds the three order parameters only when order info is present; otherwise the URL goes
        // out without them.
        addOrderInfoParams(params);

        String versionStr = Helpers.formatPackageVersion(activity);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 201), versionStr);

        String requestType = Base64DecryptUtils.decrypt(new byte[]{}, 61);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 137), requestType);

        String modeKey = HexDecryptUtils.decrypt(new byte[]{}, 31);
        // The sandbox flag picks between two fixed mode values for the same key.
        String modeValue = sandboxMode
                ? HexDecryptUtils.decrypt(new byte[]{}, 13)
                : Base64DecryptUtils.decrypt(new byte[]{}, 121);
        params.put(modeKey, modeValue);

        Map<String, String> extraMap = payInfo.getExtraMap();
        // The extra parameter is added only when extraMap is non-null and contains the checked
        // key.
        if (extraMap != null && extraMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
            String callbackKey = Base64DecryptUtils.decrypt(new byte[]{}, 76);
            String callbackValue = extraMap.get(HexDecryptUtils.decrypt(new byte[]{}, 32));
            params.put(callbackKey, callbackValue);
        }

        String payBaseUrl = HexDecryptUtils.decrypt(new byte[]{}, 232);
        String finalUrl = UrlHelpers.appendParams(payBaseUrl, params);
        // payUrl is stored before the client opens, so retryPay can reopen exactly this URL.
        this.payUrl = finalUrl;
        this.paying = true;
        LoginManager.getInstance().openUrlInClient(activity, finalUrl, 1);
        reportEvent(activity.getApplicationContext());
    }

    private void addOrderInfoParams(Map<String, String> params) {
        // Each of the three values is put even when it is null, as long as orderInfo itself is
        // set.
        if (params == null || orderInfo == null) return;
        String orderNo = orderInfo.getOrderNo();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 216), orderNo);
        String token = orderInfo.getToken();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 99), token);
        String cpOrder = orderInfo.getCpOrderNo();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), cpOrder);
    }

    /**
     * Follows the same flow as startPay, but it writes branchType as a decimal string (for example
     * 2 becomes "2") and an intent-mode pair, and it skips the extraMap step.
     */
    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int branchType) {
        resetState();
        this.payCallback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();

        String typeBranchKey = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        String typeBranchValue = HexDecryptUtils.decrypt(new byte[]{}, 216);
        params.put(typeBranchKey, typeBranchValue);

        String typeValue = String.valueOf(branchType);
        String typeKey = HexDecryptUtils.decrypt(new byte[]{}, 195);
        params.put(typeKey, typeValue);

        String amount = payInfo.getOrderAmount();
        String amountKey = HexDecryptUtils.decrypt(new byte[]{}, 44);
        params.put(amountKey, amount);

        String desc = payInfo.getProductDesc();
        String descKey = HexDecryptUtils.decrypt(new byte[]{}, 64);
        params.put(descKey, desc);

        String appNumber = HexDecryptUtils.decrypt(new byte[]{}, 202);
        String appKey = HexDecryptUtils.decrypt(new byte[]{}, 167);
        params.put(appKey, appNumber);

        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            String cpKey = HexDecryptUtils.decrypt(new byte[]{}, 208);
            String cpValue = Base64DecryptUtils.decrypt(new byte[]{}, 221);
            params.put(cpKey, cpValue);
        } else {
            String transKey = Base64DecryptUtils.decrypt(new byte[]{}, 249);
            String transValue = HexDecryptUtils.decrypt(new byte[]{}, 236);
            params.put(transKey, transValue);
        }

        addOrderInfoParams(params);

        String versionStr = Helpers.formatPackageVersion(activity);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 36), versionStr);

        String intentModeKey = HexDecryptUtils.decrypt(new byte[]{}, 236);
        String intentModeValue = HexDecryptUtils.decrypt(new byte[]{}, 30);
        params.put(intentModeKey, intentModeValue);

        String modeKey = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        String modeValue = sandboxMode
                ? Base64DecryptUtils.decrypt(new byte[]{}, 145)
                : HexDecryptUtils.decrypt(new byte[]{}, 11);
        params.put(modeKey, modeValue);

        String payBaseUrl = HexDecryptUtils.decrypt(new byte[]{}, 184);
        String finalUrl = UrlHelpers.appendParams(payBaseUrl, params);
        this.payUrl = finalUrl;
        this.paying = true;
        LoginManager.getInstance().openUrlInClient(activity, finalUrl, 1);
        reportEvent(activity.getApplicationContext());
    }

    public void retryPay(Activity activity) {
        // Works only between a start call and onPayFinished; after the reset, payUrl is null and
        // the retry does nothing.
        if (TextUtils.isEmpty(payUrl) || payInfo == null) return;
        // Each retry opens the client again; the matching return is skipped in onPayFinished.
        pendingReturns++;
        LoginManager.getInstance().openUrlInClient(activity, payUrl, 1);
    }

    public void onPayResult(int resultCode, String cpOrderNo, String transNo) {
        // Ignored when no payment is active; the callback is not called here, and a later call
        // overwrites the result an earlier call stored.
        if (payInfo == null || payCallback == null) return;
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 184);
        String middle = Base64DecryptUtils.decrypt(new byte[]{}, 83);
        String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 208);
        String msg = prefix + resultCode + middle + cpOrderNo + suffix + transNo;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 6), msg);

        orderResult = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    public void onPayFinished(Context context) {
        // Example: start, then retry twice, makes pendingReturns 2; the first two calls lower it
        // to 1 and then 0 and return, and the third call delivers the result.
        if (pendingReturns > 0) {
            pendingReturns--;
            return;
        }
        if (orderResult == null) {
            // With no reported result, the fallback uses payInfo's own transaction number, order
            // number and amount, with result code -1.
            orderResult = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The callback gets the result code both as an argument and inside the result object.
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        reportResult(context, orderResult.getResultCode(), payInfo.getTransNo());

        String line1 = Base64DecryptUtils.decrypt(new byte[]{}, 204);
        String line2 = HexDecryptUtils.decrypt(new byte[]{}, 141);
        String msg = line1 + orderResult.getResultCode() + line2 + orderResult.getTransNo();
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 152), msg);
        // Clearing the state here ends the payment: paying becomes false and a later retryPay has
        // no URL to reopen, while payCallback stays set.
        resetState();
    }

    /**
     * Sends the extras as a three-element array made of a fixed key, the code as a string (for
     * example -1 becomes "-1") and the transaction number.
     */
    private void reportResult(Context context, int resultCode, String transNo) {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 44);
        String code = String.valueOf(resultCode);
        String[] extras = {key, code, transNo};
        String eventName = HexDecryptUtils.decrypt(new byte[]{}, 173);
        PayReporter.reportEvent(context, eventName, extras);
    }

    /**
     * Affects only URLs built after this call; a stored payUrl keeps its old mode on retry.
     */
    public void setSandboxMode(boolean enabled) {
        this.sandboxMode = enabled;
    }

}
