/*
 * Embeds a supplied video player in a native express ad view and relays its playback events. The
 * constructor adds the player as a wrap-content child on a white background, registers the
 * listener, and may start playback. The listener forwards start, pause, completion and error
 * events to the inherited mediaListener when one is set. Each start also sends a report tagged
 * with the ad, placement and request ids and the bidding flag. destroy releases the player.
 */
package com.vivo.mobilead.unified.base.view.bottombar;

import errors.VideoError;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.constant.AdType;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AppLifecycleUtils;
import com.vivo.mobilead.util.AdReportUtils;

import app.ad.nativead.VideoEventListener;
import app.ad.nativead.VideoPlayer;

public class VideoExpressView extends VivoNativeExpressView {


    /**
     * May be null; the view then gets no child or listener, and destroy does nothing.
     */
    private VideoPlayer video;

    private String adId;
    private String placementId;
    private String requestId;
    /**
     * True whenever an IBidding was passed in; it is only used as the last report argument.
     */
    private boolean bidding;

    public VideoExpressView(Context context, VideoPlayer videoPlayer, String adId, String adPlacementId, String requestId, IBidding iBidding) {
        super(context, null, iBidding);
        video = videoPlayer;
        this.adId = adId;
        this.placementId = adPlacementId;
        this.requestId = requestId;
        bidding = iBidding != null;

        if (video != null) {
            setBackgroundColor(Color.WHITE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(video, layoutParams);
            // videoListener is a field initializer, so it is assigned after super returns and
            // before this body runs, and is never null here.
            video.setVideoListener(videoListener);
            // start playback right away only in state 100
            if (AppLifecycleUtils.getState(context) == 100) {
                video.startPlay();
            }
        }
    }

    /**
     * Callbacks with empty bodies ignore those player events.
     */
    private VideoEventListener videoListener = new VideoEventListener() {
        @Override
        public void onVideoInit(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoLoading(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoReady(VideoPlayer videoPlayer, long l) {

        }

        @Override
        public void onVideoStart(VideoPlayer videoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }

            // report the video start event
            String adType = String.valueOf(AdType.NATIVE_EXPRESS);
            // Sent on every start callback, whether or not a mediaListener is set.
            AdReportUtils.report(HexDecryptUtils.decrypt(new byte[]{0x31}, 5), adType, adId, placementId, requestId, 1, bidding);
        }

        @Override
        public void onVideoPause(VideoPlayer videoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoComplete(VideoPlayer videoPlayer) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(VideoPlayer player, VideoError error) {
            if (mediaListener != null) {
                // Used with code -1 and an empty message when the player passes a null error; with
                // no mediaListener the error is dropped.
                VivoAdError adError = new VivoAdError(-1, "");
                if (error != null) {
                    adError = new VivoAdError(error.getCode(), error.getMessage());
                }
                mediaListener.onVideoError(adError);
            }
        }

        @Override
        public void onVideoPageOpen(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoPageClose(VideoPlayer videoPlayer) {

        }

        @Override
        public void onVideoCached(VideoPlayer videoPlayer) {

        }
    };

    @Override
    public void destroy() {
        // Guards the case where the constructor got a null player.
        if (video != null) {
            video.destroy();
        }
    }
}
