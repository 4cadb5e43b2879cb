package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.AdUrls.ReportType;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.label.AdLabelView;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.TrackingUtils;

public class RewardVideoView2 extends RewardVideoView{

    private int endCardEnabled2;
    private AdLabelView endCardView;

    private int skipEnabled;
    private boolean playCompleted = false;
    public RewardVideoView2(Context context, AdParams adParams, int adPosition) {
        super(context, adParams, adPosition);
    }

    private void completePlayback() {
        playCompleted = true;
        releaseVideoView();
        releaseVideo();
        hideCloseButton();
        mediaController.showCompleted();
        mediaController.resume();
        mediaController.setMuted(muted);
        if (interactView != null){
            interactView.setVisibility(2);
        }
        if (endCardEnabled2 == 1) {
            setEndCardVisible(true);
        }
    }



    private void setEndCardVisible(boolean isShow) {
        if (isShow){
            if (endCardView == null && getContext() != null){
                Context context = getContext();
                if (bottomView != null) {
                    bottomView.hide();
                }
                endCardView = new AdLabelView(getContext());
                endCardView.bind(adModel, context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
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
                        clickInfo.setAutoClick(false).setManualClick(true).setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setClickX(0.0).setClickY(0.0).setButtonState(5).setClickArea(2).setUiType(1).setPosition(adPosition);
                        adModel.markClicked();
                        clickedIndex = TrackingUtils.getClickIndex(getContext(), adModel,clickInfo);
                        clickInfo.setClickIndex(clickedIndex);
                        dispatchAdClick(clickInfo, false, "", -1);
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
    public void bindAd(AdModel adModel, BackUrlInfo clickInfo, final String sourceAppendValue, int toMiniProgram, int reportInteractionType, boolean isSystemAction) {
        super.bindAd(adModel, clickInfo, sourceAppendValue, toMiniProgram, reportInteractionType, isSystemAction);
        AdDetail adDetail = adModel.getAdDetail();
        if (adDetail != null) {
            int materialStyle = adDetail.getMaterialStyle();
            endCardEnabled2 = PackageUtils.getBit(materialStyle, 2);
            skipEnabled = PackageUtils.getBit(materialStyle, 1);
        }
    }

    @Override
    public void onStart() {
        if (!playCompleted) {
            startPlay();
        }
    }

    @Override
    public void onPause() {
        if (playCompleted) {
            mediaController.pause();
            mediaController.setMuted(true);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (!dialogShowing){
            if (playCompleted){
                if (mediaController != null){
                    mediaController.resume();
                    mediaController.setMuted(muted);
                }
            }else {
                super.onResume();
            }
        }
    }

    @Override
    public void onVideoComplete() {
        if (!useDefaultFlow) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            int duration1 = videoView == null ? (int) duration : videoView.getDuration();

            AdReportUtils.reportPlayEnd(adModel,(int) currentPosition, duration1,
                    1, sourceAppend,adId);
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
            showControls();
            completePlayback();
        } else {
            super.onVideoComplete();
        }
    }

    @Override
    public void replay() {
        if(playCompleted) {
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
            int currentPosition = videoView == null ? (int)this.currentPosition : videoView.getCurrentPosition();
            AdReportUtils.reportClose(adModel, sourceAppend, adId, 1, currentPosition, 7);
            ThreadManager.getInstance().remove(startTime);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (!useDefaultClose && !useDefaultFlow && skipEnabled == 1) {
            if (rewardVerified) {
                completePlayback();
            } else {
                showDialog();
            }
        } else {
            super.replay();
        }
    }

    @Override
    public void replayVideo() {
        if (!useDefaultClose && !useDefaultFlow && skipEnabled == 1) {
            completePlayback();
        } else {
            super.replayVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
