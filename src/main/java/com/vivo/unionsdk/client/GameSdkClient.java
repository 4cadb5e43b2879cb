/*
 * Game-facing client built on BaseSdkClient. After the base initialization succeeds in the
 * configured process, it starts UnionManager with the app ID and the configInfo the base filled
 * in. Most other calls forward straight to the UnionManager singleton, which initSdk initializes.
 * The otherProcess flag set by the base gates both initialization and the registration of the
 * order-result handler. Several overrides replace base behaviour outright, including
 * registerLoginInfo and reset.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class GameSdkClient extends BaseSdkClient {
    @Override
    public void initSdk(Context ctx, String appId, Map<String, String> params, SdkInitCallback cb, InitCallback initCallback) {
        super.initSdk(ctx, appId, params, cb, initCallback);
        // The flag is meaningful only after super.initSdk has run checkProcess; in another process
        // UnionManager is never initialized and only a log line is written.
        if (otherProcess) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 226));
            return;
        }
        // false is passed as the third argument, and configInfo carries the values the base read
        // from params.
        UnionManager.getInstance().initialize(ctx, appId, false, configInfo);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionManager.getInstance().startExitGame(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        UnionManager.getInstance().login(activity);
    }

    @Override
    public void queryOrderResult(String orderId) {
        UnionManager.getInstance().refreshMissOrders(orderId);
    }

    @Override
    public PluginRecord getUserInfo(String pkg) {
        // Looks up the record stored for the given package in PluginRegistry; what comes back for
        // an unknown package is decided there.
        return PluginRegistry.getInstance().findRecordByPackage(pkg);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback listener) {
        UnionManager.getInstance().payOrder(activity, payInfo, listener);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionManager.getInstance().jump(type);
    }

    @Override
    public void gameVibrate(int vibrateType) {
        UnionManager.getInstance().gameVibrate(vibrateType);
    }

    @Override
    public void sendCommand(Context context, String cmd, String param, VivoCallback listener) {
        // Overrides the base no-op, so commands reach UnionManager together with the context and
        // listener.
        UnionManager.getInstance().callUnionCommand(context, cmd, param, listener);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionManager.getInstance().startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void cancelVibrate() {
        UnionManager.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void reportOrderComplete(List<String> orderList, boolean check) {
        UnionManager.getInstance().reportOrderIds(orderList);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionManager.getInstance().queryRealNameInfo(activity, callback);
    }

    @Override
    public void payV2(Activity activity, final VivoPayInfo payInfo, VivoPayCallback listener) {
        // payV2, payNowV2 and payWithhold reach three different UnionManager entry points;
        // payNowV2 passes the paymentMethod integer through unchanged.
        UnionManager.getInstance().payWithCpOrder(activity, payInfo, listener);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback listener, int paymentMethod) {
        UnionManager.getInstance().payWithMode(activity, payInfo, listener, paymentMethod);
    }

    @Override
    public void payWithhold(Activity activity, final VivoPayInfo payInfo, VivoPayCallback listener) {
        UnionManager.getInstance().startWithHoldPay(activity, payInfo, listener);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        UnionManager.getInstance().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void registerOrderResultEventHandler(final Context context, MissOrderEventHandler handler) {
        // Before initSdk the flag is still false, so the handler is registered; in a
        // non-configured process the handler is dropped without any callback.
        if (otherProcess) {
            return;
        }
        UnionManager.getInstance().startMissOrderFactory(context, handler);
    }

    @Override
    public void showCoolLight(int lightMode) {
        UnionManager.getInstance().showCoolLight(lightMode);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        UnionManager.getInstance().startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String openId, String base64SerializedSession, String signature, String nonce) {
        // Unlike the base version, this does not call super, so LoginStateManager is not moved to
        // states 3 and 4 here; UnionManager receives the login data instead.
        UnionManager.getInstance().registerLogin(activity, openId, base64SerializedSession, signature, nonce);
    }

    @Override
    public void reset() {
        // The base reset is empty, so only UnionManager is released; otherProcess and configInfo
        // keep their values.
        UnionManager.getInstance().release();
    }
}
