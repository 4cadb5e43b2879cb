/*
 * Declares the full set of operations a client offers the game: setup, login and exit, payments
 * and recharge, real-name and channel queries, vibration and light effects, page jumps, reports,
 * callback registration and generic named calls. IClientPolicy produces the implementations, and
 * SdkCall.call reaches doCall through the proxy client.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * The game API of the SDK. Its name must stay: plugins are loaded against it.
 */
public interface ISdkClient {
    /**
     * Takes two separate callbacks: an SdkInitCallback and the InitCallback that VivoConfigInfo
     * also holds.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback callback, InitCallback initCallback);

    void login(Activity activity);

    void exit(Activity activity, VivoExitCallback callback);

    PluginRecord getUserInfo(String pkg);

    String getVersion();

    void cancelVibrate();

    void gameVibrate(int vibrateType);

    void showCoolLight(int lightMode);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String scene);

    /**
     * Receives an SdkCall built by newCall; its name, optional context and SdkCallback travel
     * together in that one object.
     */
    void doCall(SdkCall call);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void jumpGameCenter(Activity activity);

    void jumpTo(VivoConstants.JumpType type);

    void onCrash(Throwable e);

    void onPrivacyAgreed(Context context);

    /**
     * The pay methods all answer through VivoPayCallback with the codes listed there, and each
     * takes a VivoPayInfo whose toMapParams gives the request fields.
     */
    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Same shape as payV2, with an added int paymentMethod.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int paymentMethod);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    /**
     * A recharge answers through the same VivoPayCallback as a payment.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void queryOrderResult(String orderId);

    void reportOrderComplete(List<String> orders, boolean check);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    /**
     * Receives the login identity as four strings: open id, serialized session, signature and
     * nonce.
     */
    void registerLoginInfo(Activity activity, String openId, String serializedSession, String signature, String nonce);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    /**
     * Answers through VivoCommunityCallback with a success flag, an error code and a message.
     */
    void requestCommunityInfo(VivoCommunityCallback callback);

    void reset();

    void sendCommand(Context context, String cmd, String params, VivoCallback callback);
}
