/*
 * Extends the reward video view with a skip-to-completion flow and an optional end label, driven
 * by two flags read from the material style in bindData. Playback ends either naturally, when the
 * base end card is off, or through close or quit when skipping is allowed. At that point
 * completePlayback sets playCompleted, releases the video and hands the screen to the end-card
 * controller. From then on, pause and resume act on that controller, and a close click reports,
 * removes the exposure schedule and finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.AdUrls.ReportType;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickview.AdLabelView;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ExposureScheduler;

public class RewardVideoView2 extends RewardVideoView{

    /**
     * Bit 2 of the material style; when it is 1, completePlayback shows the end label view.
     */
    private int endCardEnabled2;
    /**
     * Created lazily on first show and reused afterwards.
     */
    private AdLabelView endCardView;

    /**
     * Bit 1 of the material style; when it is 1, and neither confirmOnClose nor the base end card
     * is on, close and quit can jump to the completed state.
     */
    private int skipEnabled;
    /**
     * Set only by completePlayback and never reset; switches onStart, pause, resume and close to
     * their completed behavior.
     */
    private boolean playCompleted = false;
    private final int adPosition;
    public RewardVideoView2(Context context, AdViewHolder viewHolder, int adPosition) {
        super(context, viewHolder, adPosition);
        this.adPosition = adPosition;
    }

    /**
     * The flag is set first, so lifecycle calls from here on target the end-card controller. The
     * card is unpaused with the current mute state only after the player is released.
     */
    private void completePlayback() {
        playCompleted = true;
        stopVideo();
        releaseVideo();
        endCardController.hideClickView();
        endCardController.showBackground();
        endCardController.setCardPaused(false);
        endCardController.setCardMuted(muted);
        if (interactiveView != null){
            interactiveView.setVisibility(2);
        }
        if (endCardEnabled2 == 1) {
            setEndCardVisible(true);
        }
    }



    private void setEndCardVisible(boolean isShow) {
        if (isShow){
            // Built only once; the base ad info view is hidden when the label is first created.
            if (endCardView == null && getContext() != null){
                Context context = getContext();
                if (adInfoView != null) {
                    adInfoView.setVisibility(2);
                }
                endCardView = new AdLabelView(getContext());
                endCardView.bindAdData(adModel, context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Video style 2 places the label 86dp above the bottom; any other style, or
                // missing video info, uses 126dp.
                if (adModel != null && adModel.getVideoInfo() != null && adModel.getVideoInfo().getStyle() == 2) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 86);
                } else {
                    layoutParams.bottomMargin = DensityUtils.dp2px(context, 126);
                }
                endCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(endCardView, layoutParams);
                endCardView.setDownloadListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        // Marks the click as manual with fixed coordinates 0,0, button state 5,
                        // area 2 and UI type 1. The jump result is then stored as the click index
                        // before reporting.
                        clickInfo.setAutoClick(false).setManualClick(true).setSourceAppend(sourceAppend).setAdId(requestId).setBackUrlInfo(backUrlInfo).setClickX(0).setClickY(0).setButtonState(5).setClickArea(2).setUiType(1).setPosition(adPosition);
                        adModel.markClicked();
                        jumpResult = AdClickHelper.handleClick(getContext(), adModel,clickInfo);
                        clickInfo.setClickIndex(jumpResult);
                        reportClick(clickInfo, false, "", -1);
                        if (rewardListener != null){
                            rewardListener.onAdClick();
                        }
                    }
                });
            }
            if (endCardView != null && endCardView.getVisibility() != VISIBLE) {
                endCardView.setVisibility(VISIBLE);
            }
        }else {
            if (endCardView != null && endCardView.getVisibility() != GONE) {
                endCardView.setVisibility(GONE);
            }
        }
    }
    @Override
    public void bindData(AdModel adModel, BackUrlInfo clickInfo, final String sourceAppendValue, int toMiniProgram, int reportInteractionType, boolean isSystemAction) {
        super.bindData(adModel, clickInfo, sourceAppendValue, toMiniProgram, reportInteractionType, isSystemAction);
        // Read after super.bindData. If adDetail is null, both flags keep their previous values,
        // which are 0 on the first bind.
        AdDetail adDetail = adModel.getAdDetail();
        if (adDetail != null) {
            int materialStyle = adDetail.getMaterialStyle();
            endCardEnabled2 = PackageUtils.getBit(materialStyle, 2);
            skipEnabled = PackageUtils.getBit(materialStyle, 1);
        }
    }

    @Override
    public void onStart() {
        // After completion the video is already released, so starting does nothing.
        if (!playCompleted) {
            resume();
        }
    }

    @Override
    public void pause() {
        if (playCompleted) {
            // Pausing the completed card also mutes it; resume restores the state from the muted
            // field.
            endCardController.pauseCard();
            endCardController.setCardMuted(true);
        } else {
            super.pause();
        }
    }

    @Override
    public void resume() {
        // Nothing resumes while a dialog is showing.
        if (!dialogShowing){
            if (playCompleted){
                if (endCardController != null){
                    endCardController.setCardPaused(false);
                    endCardController.setCardMuted(muted);
                }
            }else {
                super.resume();
            }
        }
    }

    @Override
    public void onVideoComplete() {
        // This class handles completion itself only when the base end card is disabled; otherwise
        // the base behavior runs unchanged.
        if (!endCardEnabled) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // Duration comes from the player when present, else from the stored videoDuration.
            int duration = videoView == null ? (int) videoDuration : videoView.getDuration();

            AdReportUtils.reportPlayEnd(adModel,(int) currentPosition, duration,
                    1, sourceAppend,requestId);
            // The playFinished and rewardVerified guards make the completion report and the reward
            // callback fire at most once.
            if (!playFinished) {
                playFinished = true;
                AdReporter.report(adModel, ReportType.VIDEO_COMPLETE, sourceAppend, null);
            }
            releaseVideo();
            if (!rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }
            showRewardHint();
            completePlayback();
        } else {
            super.onVideoComplete();
        }
    }

    @Override
    public void onCloseClick() {
        // After completion, close ends the screen: it notifies the listener, reports the close
        // with the last position, drops the exposure schedule, and finishes the context if it is
        // an Activity.
        if(playCompleted) {
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
            int currentPosition = videoView == null ? (int)this.currentPosition : videoView.getCurrentPosition();
            AdReportUtils.reportClose(adModel, sourceAppend, requestId, 1, currentPosition, 7);
            ExposureScheduler.getInstance().remove(showTime);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (!confirmOnClose && !endCardEnabled && skipEnabled == 1) {
            // With the reward earned, a skip goes straight to the completed state; without it, the
            // retain dialog is shown instead.
            if (rewardVerified) {
                completePlayback();
            } else {
                showRetainDialog();
            }
        } else {
            super.onCloseClick();
        }
    }

    @Override
    public void quit() {
        // Unlike close, quit completes playback under the skip conditions even when the reward is
        // not yet verified.
        if (!confirmOnClose && !endCardEnabled && skipEnabled == 1) {
            completePlayback();
        } else {
            super.quit();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
