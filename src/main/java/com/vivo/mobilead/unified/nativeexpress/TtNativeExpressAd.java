/*
 * Wraps one native express ad from the TT ad SDK behind BaseNativeExpressAd, so callers see it
 * through the shared listener and event pipeline. A load starts either plainly through load() or
 * with a bid through bindAdModel, which also marks the ad as loaded. loadAd checks its inputs,
 * builds an AdSlot and requests one ad. A returned ad is stored in ttExpressAd, given the shared
 * interaction listener and a dislike callback, and rendered; render results become success or
 * failure events via dispatchEvent. createAdView wraps the stored ad in a BottomBarView held as
 * expressView, which the listener callbacks need before they forward anything.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.ResultParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.CodeMessages;
import com.vivo.mobilead.unified.base.view.bottombar.BottomBarView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdEventBuilder;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.TtSdkUtils;

import java.util.List;

public class TtNativeExpressAd extends BaseNativeExpressAd {

    /**
     * Single ad returned by the SDK; null until onNativeExpressAdLoad stores the first element of
     * a non-empty list.
     */
    private TTNativeExpressAd ttExpressAd;
    /**
     * Each callback forwards to listener only when both listener and expressView exist, so events
     * arriving before createAdView reach only the reporting calls.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener =
            new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (listener != null && expressView != null) {
                        ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
                    }
                    // Click reporting runs even when no listener is attached, and is followed by
                    // the adModel click event; adModel is set here only by bindAdModel.
                    AdReportUtils.reportClick(Base64DecryptUtils.decrypt(new byte[]{},
                            91), String.valueOf(
                            ResultParser.Codes.source), adInfo.adId, adInfo.traceId, adInfo.posId, 0,
                            false,
                            loaded);
                    AdReportUtils.reportEvent(adModel, AdUrls.ReportType.click, null, null);
                }

                @Override
                public void onAdDismiss() {
                    if (listener != null && expressView != null) {
                        ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
                    }
                }


                @Override
                public void onAdShow(View view, int type) {
                    if (listener != null && expressView != null) {
                        ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
                    }
                    // Display time is measured from showStartTime, e.g. a start of 1000 and a
                    // current time of 1450 give 450.
                    long showTime = System.currentTimeMillis() - showStartTime;
                    AdReportUtils.reportShow(Base64DecryptUtils.decrypt(new byte[]{},
                            188), String.valueOf(
                            ResultParser.Codes.source), adInfo.adId, adInfo.traceId, adInfo.posId,
                            showTime, 0, loaded);
                    AdReportUtils.reportEvent(adModel, AdUrls.ReportType.show, null, null);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // The SDK code is mapped through resolveSdkCode for the dispatched event,
                    // while reportRender below still receives the SDK's own code and message.
                    dispatchEvent(new AdEventBuilder().setSource(ResultParser.Codes.source)
                            .setCode(CodeMessages.resolveSdkCode(code)).setMessage(msg).setSuccess(false));
                    if (ttExpressAd != null) {
                        ttExpressAd.destroy();
                    }
                    AdReportUtils.reportRender(adInfo.posId, adInfo.traceId,
                            Base64DecryptUtils.decrypt(new byte[]{}, 230),
                            adInfo.adId, 0, 1, 2, code
                            ,
                            msg, ResultParser.Codes.source, loaded);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    dispatchEvent(
                            new AdEventBuilder().setSource(ResultParser.Codes.source).setSuccess(true)
                    );
                    // Success is reported with status 1, code -10000 and an empty message, where
                    // the failure paths pass status 2 with the SDK code.
                    AdReportUtils.reportRender(adInfo.posId, adInfo.traceId,
                            HexDecryptUtils.decrypt(new byte[]{}, 110),
                            adInfo.adId, 0, 1, 1, -10000
                            , "",
                            ResultParser.Codes.source, loaded);
                }
            };


    public TtNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Until loaded is set, which in this class only bindAdModel does, the price is the fixed
        // -3001 rather than the base class value.
        if (!loaded) {
            return -3001;
        }
        return super.getPrice();
    }

    public void loadAd(String bid) {
        // Without a ready SDK, a context, params or a non-empty position id, the request is
        // dropped with code 402114 and reportLoad is never reached.
        if (!TtSdkUtils.isSdkReady() || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            dispatchEvent(new AdEventBuilder().setCode(402114).
                    setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 249)).setSource(ResultParser.Codes.source).setSuccess(false));
            return;
        }

        boolean isAutoPlay = false;
        int videoPolicy = adParams.getVideoPolicy();
        // Policy 0 defers to the app's auto-play state (true only when it equals 100), 1 forces
        // auto-play, and any other value, e.g. 2, leaves it false.
        if (videoPolicy == 0) {
            isAutoPlay = AppLifecycleUtils.getAutoPlayState(context) == 100;
        } else if (videoPolicy == 1) {
            isAutoPlay = true;
        }
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adParams.getPositionId())
                .setIsAutoPlay(isAutoPlay).setAdCount(1);
        // The bid is attached only when non-empty, so load(), which passes null, makes a plain
        // request.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        int expressWidth = calcExpressWidth(context, adParams.getNativeExpressWidth());
        // A width of zero or less leaves the accepted size unset; a positive width is sent with a
        // height of 0.
        if (expressWidth > 0) {
            builder.setExpressViewAcceptedSize(expressWidth, 0);
        }
        // The result arrives through the listener below; reportLoad follows this call
        // unconditionally rather than inside either callback.
        TtSdkUtils.getAdManager().createAdNative(context).loadNativeExpressAd(builder.build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        dispatchEvent(new AdEventBuilder().setSource(ResultParser.Codes.source)
                                .setCode(CodeMessages.resolveSdkCode(code)).setMessage(msg).setSuccess(false));
                        AdReportUtils.reportRender(adInfo.posId, adInfo.traceId,
                                Base64DecryptUtils.decrypt(new byte[]{}, 9),
                                adInfo.adId, 0, 1, 2, code, msg,
                                ResultParser.Codes.source, loaded);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty list or a null first element counts as no fill and fails with
                        // 402114; only the first ad is ever used.
                        if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                            dispatchEvent(new AdEventBuilder().setSource(ResultParser.Codes.source)
                                    .setCode(402114)
                                    .setMessage(
                                            Base64DecryptUtils.decrypt(new byte[]{}, 16)).setSuccess(false));
                            AdReportUtils.reportRender(adInfo.posId, adInfo.traceId,
                                    Base64DecryptUtils.decrypt(new byte[]{}, 12),
                                    adInfo.adId, 0, 1, 2, 402114
                                    , HexDecryptUtils.decrypt(new byte[]{}, 161),
                                    ResultParser.Codes.source, loaded);
                            return;
                        }
                        ttExpressAd = ads.get(0);
                        // The interaction listener and dislike callback are attached before
                        // render() so the render callbacks reach interactionListener.
                        ttExpressAd.setExpressInteractionListener(interactionListener);
                        setDislikeCallback(ttExpressAd);
                        ttExpressAd.render();
                    }
                });
        AdReportUtils
                .reportLoad(adInfo.posId, adInfo.traceId,
                        Base64DecryptUtils.decrypt(new byte[]{}, 254),
                        1, 0,
                        1, ResultParser.Codes.source, 1, loaded);
    }

    @Override
    public void load() {
        loadAd(null);
    }

    @Override
    public void bindAdModel(AdModel adModel, long priceEcpm) {
        if (adModel == null || adModel.getAdUrls() == null) {
            dispatchEvent(new AdEventBuilder().setSource(ResultParser.Codes.source)
                    .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 172)).setCode(402114).setSuccess(false));
            return;
        }
        try {
            // loaded is set before loadAd so getPrice and the reports made during loading see it
            // as true; an exception thrown by loadAd becomes a 402114 failure event.
            this.loaded = true;
            this.adModel = adModel;
            loadAd(adModel.getAdUrls().getBid());
        } catch (Exception e) {
            dispatchEvent(new AdEventBuilder().setSource(ResultParser.Codes.source)
                    .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 116))
                    .setCode(402114).setSuccess(false));
        }
    }

    private void setDislikeCallback(TTNativeExpressAd ttNativeExpressAd) {
        // The dislike callback needs an Activity, so with any other context, or no ad, none is
        // registered.
        if (ttNativeExpressAd == null || context == null || !(context instanceof Activity)) {
            return;
        }
        ttNativeExpressAd.setDislikeCallback((Activity) context,
                new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (listener != null) {
                            ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void createAdView() {
        // Wraps whatever ttExpressAd holds at call time, which is null before a load callback has
        // stored an ad, together with the ad's identifiers and this object.
        expressView = new BottomBarView(context, ttExpressAd, adInfo.adId, adInfo.traceId,
                adInfo.posId, this);
    }
}
