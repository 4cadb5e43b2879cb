/*
 * Lays out a video ad beside or above an AppInfoView card sized from the screen. 70% of the longer
 * screen side becomes the card's width in the reward layout and its height in the half-screen
 * layout. Both layout methods create a fresh card through initDialog, wrap it in a white mask
 * attached to this view, bind the ad, and anchor contentLayout left of or above the mask. They
 * then move videoView forward and add the action view 100 ms later. Card clicks forward to
 * adActionCallback, and the hooks act on the inherited appInfoView field.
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

public class SuperBannerAdView extends BaseDialogAdView{

    /**
     * White container that holds the card, created anew by each layout call.
     */
    private FrameLayout maskView;



    final AdWidgetClickListener btnClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (adActionCallback != null && adData != null && clickInfo != null) {
                // Reports 3 after the ad has finished and 0 before. A missing callback, ad data or
                // click info drops the click.
                adActionCallback.onButtonClick(clickInfo, isFinished ? 3 : 0);
            }
        }
    };

    final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            // Also requires canReport, and always reports 4.
            if (adActionCallback != null && canReport && adData != null && clickInfo != null) {
                adActionCallback.onBackgroundClick(clickInfo, 4);
            }
        }
    };


    public SuperBannerAdView(Context context) {
        super(context);
    }

    private void initDialog() {
        // Replaces appInfoView on every call. Scene 3 in landscape, otherwise 1, and dialogId
        // becomes the card's id.
        appInfoView = new AppInfoView(context);
        appInfoView.setScene(isLandscape ? 3 : 1);
        appInfoView.setId(dialogId);
        appInfoView.setDialogListener(dialogListener);
        appInfoView.setBtnClick(btnClickListener);
        appInfoView.setBgClick(bgClickListener);
    }

    /**
     * 获取一张超级提升banner最大占比的宽或高 （高/宽）
     * @return  70%
     */
    private int getSuperBiggerBannerMaxProportion(){
        // Takes the longer side, so the result does not depend on which side is the width. A
        // 1080x2400 screen gives 0.7 * 2400 = 1680 px, with the int cast truncating any fraction.
        return (int) (0.7f * Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())));
    }

    @Override
    public void onDialogShown() {
        if (playState == 1 && appInfoView != null) {
            // Runs only when playState is 1 and a layout call has already created the card.
            appInfoView.showDefaultTip();
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (appInfoView != null){
            appInfoView.setVisibility(GONE);
        }

        if(maskView != null){
            maskView.setVisibility(GONE);
        }
    }

    @Override
    public void onAdClick() {
        if (!isFinished) {
            // appInfoView is used without a null check, so a layout call must have come first.
            appInfoView.showTipText(adData);
        }
    }

    @Override
    public void showBannerRewardLayout() {
        int superBannerWidth = getSuperBiggerBannerMaxProportion();

        initDialog();
        // The card's width is the 70% value and its height fills the parent, pinned right. On a
        // 2400 px long side that is 1680 px wide.
        RelativeLayout.LayoutParams dialogViewParams = new RelativeLayout.LayoutParams(superBannerWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        maskView = new FrameLayout(getContext());
        maskView.setId(IdUtils.generateViewId());
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView.addView(appInfoView);
        addView(maskView, dialogViewParams);
        appInfoView.bindAd(adData, sourceAppend);

        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // LEFT_OF targets the mask's id, so the content takes the space to the left of the card.
        videoParams.addRule(RelativeLayout.LEFT_OF, maskView.getId());
        contentLayout.setLayoutParams(videoParams);

        // Countdown colors are set only in this layout, while the half-screen layout keeps
        // videoView's existing colors.
        videoView.setCountdownColors(Base64DecryptUtils.decrypt(new byte[]{}, 0),
                Base64DecryptUtils.decrypt(new byte[]{}, 109),
                Base64DecryptUtils.decrypt(new byte[]{}, 110));
        videoView.adjustPosition(getContext(), DensityUtils.dp2px(getContext(), 20f));

        videoView.bringToFront();
        videoView.setRewardCloseBg(null);
        postActionView();
    }


    @Override
    public void showBannerHalfScreenLayout() {
        int superBannerHeight = getSuperBiggerBannerMaxProportion();

        initDialog();
        RelativeLayout.LayoutParams dialogViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                superBannerHeight);
        dialogViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        maskView = new FrameLayout(getContext());
        maskView.setId(IdUtils.generateViewId());
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.addView(appInfoView);
        addView(maskView, dialogViewParams);

        appInfoView.bindAd(adData, sourceAppend);

        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        videoLayoutParams.addRule(RelativeLayout.ABOVE, maskView.getId());
        contentLayout.setLayoutParams(videoLayoutParams);

        // The offset is the card height minus 6.67dp. With 1680 px at a density of 3, that is
        // about 1680 - 20 = 1660 px.
        videoView.adjustPosition(getContext(), superBannerHeight - DensityUtils.dp2px(getContext(), 6.67f));

        videoView.bringToFront();
        videoView.setRewardCloseBg(null);
        postActionView();
    }


    @Override
    public void bindAd(AdModel adModel, BackUrlInfo info, String clickArea,int sourceType, int errorCode, boolean isRewardValid) {
        super.bindAd(adModel, info, clickArea, sourceType, errorCode,isRewardValid);
    }

    @Override
    public void initBackground() {
        super.initBackground();
        // White is set after super, matching the white mask behind the card.
        setBackgroundColor(Color.WHITE);

    }

    @Override
    public void onCountdown(long millisUntilFinished) {
        super.onCountdown(millisUntilFinished);
    }


    private void postActionView() {
        // After 100 ms the old action view is removed, and a new one is fetched, given a generated
        // id, pinned to the bottom when it has RelativeLayout params, and added to contentLayout.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                removeOldActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }
}
