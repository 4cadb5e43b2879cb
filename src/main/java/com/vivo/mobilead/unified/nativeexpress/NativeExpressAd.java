/*
 * Wraps a video native express ad behind the BaseNativeAd interface. A load starts either from
 * load() with no token, or from bindAdModel, which marks the ad bound, keeps the model and passes
 * its URL as the token. loadExpressAd sets up a single-ad NativeAdLoader with muted autoplay video
 * and reports the request. Results come back through adListener, which stores the first
 * VideoPlayer in loadedAd so createAdView can wrap it in a VideoExpressView. Failures are sent as
 * a ReportError through dispatchEvent, and close, click and exposure callbacks reach the caller
 * only once expressView exists.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdUrls.ReportType;
import com.vivo.mobilead.parser.result.Constants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.CodeMessages;
import com.vivo.mobilead.unified.base.view.bottombar.VideoExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.ReportError;

import java.util.List;

import errors.VideoError;
import nativead.AdSize;
import nativead.NativeAdLoader;
import app.ad.nativead.VideoPlayer;
import videooption.VideoOption;

public class NativeExpressAd extends BaseNativeAd {
    /**
     * Holds the first player from the latest successful onADLoaded. It stays null until then, and
     * while it is null createAdView does nothing.
     */
    private VideoPlayer loadedAd;

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Only a bound ad, one that passed bindAdModel with a usable model, uses the base price.
        // An unbound ad always answers -3002.
        if (!bound) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void load() {
        // With a null token the loader is built without a token, so this is the plain, unbound
        // request path.
        loadExpressAd(null);
    }

    /**
     * The do/while(false) block lets each precondition check break out to the single error
     * dispatch below, while a complete setup returns early.
     */
    public void loadExpressAd(String token) {
        // A missing context, params or position id falls through to the error below.
        do {
            if (context == null) {
                break;
            }
            final AdParams adParams = this.adParams;
            if (adParams == null) {
                break;
            }
            final String positionID = adParams.getPositionId();
            if (TextUtils.isEmpty(positionID)) {
                break;
            }
            // Only a positive resolved width replaces the default size. For example, a width of
            // 360 gives AdSize(360, -2), while 0 or a negative value keeps AdSize(-1, -2).
            int width = resolveWidth(context, adParams.getNativeExpressWidth());
            AdSize adSize = new AdSize(-1, -2);
            if (width > 0) {
                adSize = new AdSize(width, -2);
            }
            NativeAdLoader nativeAdLoader;
            // A non-empty token, such as the model URL passed by bindAdModel, selects the
            // constructor that also takes the token. Both constructors receive adListener, which
            // ties the callbacks below to this instance.
            if (!TextUtils.isEmpty(token)) {
                nativeAdLoader = new NativeAdLoader(context, adSize, positionID, adListener, token);
            } else {
                nativeAdLoader = new NativeAdLoader(context, adSize, positionID, adListener);
            }
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            // Video starts muted and autoplaying, with the playback policy taken from the ad
            // params.
            videoOptionBuilder.setAutoPlay(true)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setMuted(true);
            nativeAdLoader.setOptions(videoOptionBuilder.build());

            // Only one ad is requested, which is why onADLoaded looks at the first list entry
            // alone.
            nativeAdLoader.setAdCount(1);
            // Records the request and passes the current bound flag along with it.
            AdReportUtils.report(
                    reportInfo.positionId,
                    reportInfo.placementId,
                    HexDecryptUtils.decrypt(new byte[]{}, 76),
                    1,
                    0,
                    1,
                    Constants.SDK_CODE,
                    1,
                    bound);
            return;
        } while (false);
        // Reached only when the context, params or position id is missing, and reported with code
        // 402116.
        dispatchEvent(new ReportError()
                .setSdkCode(Constants.SDK_CODE)
                .setCode(402116)
                .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 187))
                .setSuccess(false));
    }

    @Override
    public void createAdView() {
        // Without a loaded player no view is built, so expressView keeps its previous value and
        // the listener callbacks that need it stay silent.
        if (loadedAd != null) {
            expressView = new VideoExpressView(context, loadedAd, reportInfo.requestId, reportInfo.placementId, reportInfo.positionId, this);
        }
    }

    @Override
    public void bindAdModel(AdModel adModel, long startTime) {
        // A null model or a null URL holder rejects the bind before any state changes, so bound
        // and adModel keep their previous values.
        if (adModel == null || adModel.getAdUrls() == null) {
            dispatchEvent(new ReportError()
                    .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 252))
                    .setCode(402116)
                    .setSuccess(false)
                    .setSdkCode(Constants.SDK_CODE));
            return;
        }
        try {
            // bound and adModel are set before loading so getPrice and the reports see the bound
            // state. If loadExpressAd throws, the catch reports failure but bound stays true.
            bound = true;
            this.adModel = adModel;
            loadExpressAd(adModel.getAdUrls().getUrl());
        } catch (Exception e) {
            dispatchEvent(new ReportError()
                    .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 223))
                    .setCode(402116)
                    .setSuccess(false)
                    .setSdkCode(Constants.SDK_CODE));
        }
    }

    /**
     * Receives the loader's results. Each failure here reports code 402116, except onNoAD, which
     * maps the loader's own code.
     */
    private NativeAdLoader.Listener adListener = new NativeAdLoader.Listener() {

        @Override
        public void onADLoaded(List<VideoPlayer> list) {
            if (list != null && list.size() > 0 && list.get(0) != null) {
                // When a model was bound, its price is copied onto the player before the player
                // starts.
                loadedAd = list.get(0);
                if (adModel != null)
                    loadedAd.setPrice(adModel.getPrice());
                loadedAd.start();
            } else {
                // A null or empty list, or a null first entry, counts as a failed load. It is both
                // dispatched and reported, and loadedAd is left unchanged.
                dispatchEvent(new ReportError()
                        .setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 108))
                        .setCode(402116)
                        .setSuccess(false)
                        .setSdkCode(Constants.SDK_CODE));
                AdReportUtils.report(
                        reportInfo.positionId,
                        reportInfo.placementId,
                        HexDecryptUtils.decrypt(new byte[]{}, 175),
                        reportInfo.requestId,
                        0,
                        1,
                        2,
                        402116,
                        HexDecryptUtils.decrypt(new byte[]{}, 28),
                        Constants.SDK_CODE,
                        bound);
            }
        }

        @Override
        public void onADLeftApplication(VideoPlayer videoPlayer) {

        }

        @Override
        public void onADClosed(VideoPlayer videoPlayer) {
            // Close, click and exposure reach the caller only when a listener is set and
            // createAdView has built expressView. The listener is cast to the express listener
            // type, so it must be one.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        @Override
        public void onADClicked(VideoPlayer videoPlayer) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            // Click reports go out even when no listener is set: one event report and one CLICK
            // report against adModel.
            AdReportUtils.report(
                    HexDecryptUtils.decrypt(new byte[]{}, 141),
                    String.valueOf(Constants.SDK_CODE),
                    reportInfo.requestId,
                    reportInfo.placementId,
                    reportInfo.positionId,
                    0,
                    false,
                    bound);
            AdReportUtils.report(adModel, ReportType.CLICK, null, null);
        }

        @Override
        public void onADExposure(VideoPlayer videoPlayer) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Duration is the time since exposureStartTime in milliseconds. For example, a start
            // of 1000 and a current time of 3500 give 2500.
            long duration = System.currentTimeMillis() - exposureStartTime;
            AdReportUtils.report(
                    Base64DecryptUtils.decrypt(new byte[]{}, 12),
                    String.valueOf(Constants.SDK_CODE),
                    reportInfo.requestId,
                    reportInfo.placementId,
                    reportInfo.positionId,
                    duration,
                    0,
                    bound);
            AdReportUtils.report(adModel, ReportType.EXPOSURE, null, null);
        }

        @Override
        public void onNoAD(VideoError videoError) {
            String message;
            int code;
            // A null error falls back to code -1 and an empty message. The report carries the raw
            // code, while the dispatched event gets CodeMessages.resolveCode of it.
            if (videoError != null) {
                code = videoError.getCode();
                message = videoError.getMessage();
            } else {
                message = "";
                code = -1;
            }
            dispatchEvent(new ReportError()
                    .setMessage(message)
                    .setCode(CodeMessages.resolveCode(code))
                    .setSuccess(false)
                    .setSdkCode(Constants.SDK_CODE));
            AdReportUtils.report(
                    reportInfo.positionId,
                    reportInfo.placementId,
                    HexDecryptUtils.decrypt(new byte[]{}, 23),
                    reportInfo.requestId,
                    0,
                    1,
                    2,
                    code,
                    message,
                    Constants.SDK_CODE,
                    bound);
        }

        @Override
        public void onRenderSuccess(VideoPlayer videoPlayer) {
            // A successful render, not onADLoaded, is where success is dispatched. The report
            // fills its code and message slots with -10000 and an empty string.
            dispatchEvent(new ReportError()
                    .setSdkCode(Constants.SDK_CODE)
                    .setSuccess(true));
            AdReportUtils.report(
                    reportInfo.positionId,
                    reportInfo.placementId,
                    HexDecryptUtils.decrypt(new byte[]{}, 61),
                    reportInfo.requestId,
                    0,
                    1,
                    1,
                    -10000,
                    "",
                    Constants.SDK_CODE,
                    bound);
        }

        @Override
        public void onRenderFail(VideoPlayer videoPlayer) {
            dispatchEvent(new ReportError()
                    .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 84))
                    .setCode(402116)
                    .setSuccess(false)
                    .setSdkCode(Constants.SDK_CODE));
            // The failed player is destroyed only if the loader passed one in.
            if (videoPlayer != null)
                videoPlayer.destroy();
            AdReportUtils.report(
                    reportInfo.positionId,
                    reportInfo.placementId,
                    Base64DecryptUtils.decrypt(new byte[]{}, 63),
                    reportInfo.requestId,
                    0,
                    1,
                    2,
                    402116,
                    HexDecryptUtils.decrypt(new byte[]{}, 34),
                    Constants.SDK_CODE,
                    bound);
        }
    };
}
