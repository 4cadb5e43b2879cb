/*
 * Lays out an interactive ad by placing an AdCardView beside or below the media container and
 * wiring the card's clicks to the shared action callback. Each layout method follows the same
 * order: create and configure the card, add it with a fixed size, call the card's matching show
 * method, bind the ad, anchor the media container to the card's id, position the close view, and
 * 100 ms later attach the action view inside the media container. Button clicks are forwarded with
 * zeroed offsets and an area of 3 or 0; background clicks go out with area 4, only when enabled.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class InteractiveAdView extends BaseAdView {

    public InteractiveAdView(Context context) {
        super(context);
    }

    /**
     * Creates a fresh card for each layout call. Scene is 3 for the alternate scene and 1
     * otherwise, and it is set here because bindAd later styles the button with it. The fixed id
     * is what the media container's LEFT_OF or ABOVE rule points at.
     */
    private void initCardView() {
        cardView = new com.vivo.mobilead.unified.base.view.card.AdCardView(context);
        cardView.setScene(isAlternateScene ? 3 : 1);
        cardView.setId(CARD_VIEW_ID);
        cardView.setDialogListener(dialogCallback);
        cardView.setBtnClick(btnClickListener);
        cardView.setBgClick(bgClickListener);
    }

    @Override
    public void onShow() {
        // Only display mode 1 resets the card's description to its default when shown.
        if (displayMode == 1 && cardView != null) {
            cardView.resetInfo();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        cardView.setVisibility(GONE);
    }

    @Override
    public void onBindAd() {
        // The highlighted tip is applied only for the non-alternate style.
        if (!isAlternateStyle) {
            cardView.applyHighlightDesc(adModel);
        }
    }


    /**
     * Defers the action view by 100 ms. Once obtained it gets a generated id and, when its params
     * are RelativeLayout params, is pinned to the container's bottom before being added.
     */
    private void attachActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    mediaContainer.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    public void layoutLandscape() {
        initCardView();
        //横屏，全高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(cardView, layoutParams);
        // The show call must come before bindAd so the top panel exists when binding looks for it;
        // it also sets style 2, so the title adjustment aligns RIGHT.
        cardView.showTopCard();
        cardView.bindAd(adModel, sourceInfo);
        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        mediaParams.addRule(RelativeLayout.LEFT_OF, cardView.getId());
        mediaContainer.setLayoutParams(mediaParams);
        // Only the landscape layout recolors the close text, uses a 20 dp position value and
        // clears the reward close background.
        closeView.setCloseTextColor(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        attachActionViewDelayed();

    }

    @Override
    public void layoutBottomHeight() {
        initCardView();
        // Bottom strip 334 dp tall; the close view's position value below is 331.3 dp, 2.7 dp less
        // than the card height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, layoutParams);
        cardView.showBottomCard();
        cardView.bindAd(adModel, sourceInfo);
        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        mediaParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        mediaContainer.setLayoutParams(mediaParams);
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 331.3f));
        closeView.bringToFront();
        attachActionViewDelayed();
    }

    @Override
    public void layoutBottomCompact() {
        initCardView();
        // Compact strip 288 dp tall; the close position value of 285 dp is 3 dp less than that
        // height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, layoutParams);
        cardView.showCompactTopCard();
        cardView.bindAd(adModel, sourceInfo);
        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        mediaParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        mediaContainer.setLayoutParams(mediaParams);
        closeView.updatePosition(getContext(), DensityUtils.dp2px(getContext(), 285.0f));
        closeView.bringToFront();
        attachActionViewDelayed();
    }

    @Override
    public void loadAd(final AdModel adModel, final BackUrlInfo backUrlInfo, final String source, final int scene, final int style, final boolean mute) {

        super.loadAd(adModel, backUrlInfo, source, scene, style, mute);
    }
    @Override
    public void applyBlackBackground() {
        super.applyBlackBackground();
        setBackgroundColor(Color.BLACK);
    }
    @Override
    public void onDelay(long delayTime) {
        super.onDelay(delayTime);
    }
    final AdWidgetClickListener btnClickListener = new AdWidgetClickListener() {
        @Override // com.vivo.mobilead.unified.base.callback.AdWidgetClickListener
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (actionCallback != null && adModel != null && adClickInfo != null) {
                // Nothing is sent without a callback, a model and click info. Area is 3 for the
                // alternate style and 0 otherwise, and the offsets are cleared before the click is
                // handed on.
                int area = isAlternateStyle ? 3 : 0;
                adClickInfo.setOffsetY(0.0d).setOffsetX(0.0d);
                actionCallback.onButtonClick(adClickInfo, area);
            }
        }
    };
    final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override // com.vivo.mobilead.unified.base.callback.AdWidgetClickListener
        public void onClick(View view, AdClickInfo adClickInfo) {
            // Background taps are dropped unless bgClickEnabled is set; accepted ones are reported
            // with area 4.
            if (actionCallback != null && bgClickEnabled && adModel != null && adClickInfo != null) {
                actionCallback.onBackgroundClick(adClickInfo, 4);
            }
        }
    };

}
