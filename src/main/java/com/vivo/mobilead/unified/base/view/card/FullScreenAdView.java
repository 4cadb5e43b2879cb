/*
 * Lays out a full-screen video ad with an AdCardView info card in one of three arrangements: the
 * card to the right of the video, a 334dp card under it, or a compact 288dp card under it. Each
 * show*Layout method builds a fresh card through initDialog, attaches and binds it, anchors
 * contentLayout beside or above it, and moves videoView and brings it to the front. It then
 * schedules the action view 100 ms later. The card's click listeners forward to adActionCallback,
 * and the overridden hooks act on the card made by the last layout call.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class FullScreenAdView extends BaseDialogAdView {

    /**
     * Created by initDialog on each show*Layout call, and null before the first one.
     */
    private AdCardView dialogView;
    /**
     * Black container that wraps the card in the two bottom layouts. showRewardLayout does not
     * create it.
     */
    private FrameLayout maskView;
    final AdWidgetClickListener btnClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (adActionCallback != null && adData != null && clickInfo != null) {
                // Reports 3 once the ad is finished and 0 before that. Clicks are dropped when the
                // callback, the ad data or the click info is missing.
                adActionCallback.onButtonClick(clickInfo, isFinished ? 3 : 0);
            }
        }
    };

    final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            // Background clicks also require canReport, and they always report 4.
            if (adActionCallback != null && canReport && adData != null && clickInfo != null) {
                adActionCallback.onBackgroundClick(clickInfo, 4);
            }
        }
    };


    public FullScreenAdView(Context context) {
        super(context);
    }


    private void initDialog() {
        dialogView = new AdCardView(context);
        // Scene 3 in landscape, otherwise 1. The card takes dialogId as its id, which the reward
        // layout's LEFT_OF rule relies on.
        dialogView.setScene(isLandscape ? 3 : 1);
        dialogView.setId(dialogId);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    @Override
    public void onDialogShown() {
        if (playState == 1 && dialogView != null) {
            // Runs only when playState is 1 and a layout call has already created the card.
            dialogView.resetInfo();
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
        }

        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClick() {
        if (!isFinished) {
            // dialogView is used without a null check, so a show*Layout call must have run before
            // an unfinished ad is clicked.
            dialogView.applyHighlightDesc(adData);
        }
    }

    @Override
    public void showRewardLayout() {

        initDialog();
        // The card is 334dp wide, full height and pinned to the right edge.
        RelativeLayout.LayoutParams dialogViewParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334f), ViewGroup.LayoutParams.MATCH_PARENT);

        dialogViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogViewParams);
        dialogView.showTopCard();
        dialogView.bindAd(adData, sourceAppend);

        // contentLayout must already carry RelativeLayout params, or the cast throws
        // ClassCastException. LEFT_OF points at the card's id that initDialog set.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        videoParams.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(videoParams);

        // Only this layout recolors the close text and clears the reward close background.
        videoView.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        videoView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 20f));
        videoView.setMuteUi(isMuted);
        videoView.bringToFront();
        videoView.setRewardCloseBg(null);

        postActionView();
    }

    @Override
    public void showFullScreenLayout() {
        initDialog();
        // A full-width strip 334dp tall at the bottom. The mask receives these params, and the
        // card fills the mask through FrameLayout's default match-parent params.
        RelativeLayout.LayoutParams dialogViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 334f));
        dialogViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        maskView = new FrameLayout(getContext());
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setId(IdUtils.generateViewId());
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView.addView(dialogView);

        addView(maskView, dialogViewParams);
        dialogView.showBottomCard();
        dialogView.bindAd(adData, sourceAppend);

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content sits above the mask, keyed to the mask's generated id rather than the
        // card's.
        contentLayoutParams.addRule(RelativeLayout.ABOVE, maskView.getId());
        contentLayout.setLayoutParams(contentLayoutParams);

        // The video offset is 350.3dp converted to pixels, against 20dp in the reward layout.
        videoView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        videoView.setMuteUi(isMuted);
        videoView.bringToFront();

        postActionView();
    }

    @Override
    public void showHalfScreenLayout() {

        initDialog();
        RelativeLayout.LayoutParams dialogViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 288f));
        dialogViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Here the card is bound before it is wrapped and attached, whereas showFullScreenLayout
        // binds it after attaching.
        dialogView.showCompactTopCard();
        dialogView.bindAd(adData, sourceAppend);

        maskView = new FrameLayout(getContext());
        maskView.setId(IdUtils.generateViewId());
        maskView.setBackgroundColor(Color.BLACK);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView.addView(dialogView);

        addView(maskView, dialogViewParams);

        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        videoParams.addRule(RelativeLayout.ABOVE, maskView.getId());
        contentLayout.setLayoutParams(videoParams);

        videoView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 449.3f));

        videoView.setMuteUi(isMuted);
        videoView.bringToFront();

        postActionView();
    }

    @Override
    public void bindAd(AdModel adModel, BackUrlInfo info, String clickArea,int sourceType, int errorCode, boolean isRewardValid) {
        super.bindAd(adModel, info, clickArea,sourceType, errorCode,isRewardValid);
    }

    @Override
    public void initBackground() {
        super.initBackground();
        // Black is set after super, so it replaces whatever background the base class applied.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onCountdown(long millisUntilFinished) {
        super.onCountdown(millisUntilFinished);
    }

    private void postActionView() {
        // Runs 100 ms later on this view's message queue. The old action view is removed first, so
        // one from an earlier layout call is not left beside the new one.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                removeOldActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdUtils.generateViewId());
                    // ALIGN_PARENT_BOTTOM is added only when the action view already has
                    // RelativeLayout params. Otherwise contentLayout's addView supplies its own
                    // default params.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }
}
