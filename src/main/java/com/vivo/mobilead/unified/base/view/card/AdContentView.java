/*
 * Builds an ad card that splits the screen between the ad content area and an AppInfoView panel.
 * The panel takes 70% of the width in landscape or 70% of the height in portrait, and
 * contentLayout is anchored beside it or above it. The layout methods use state inherited from
 * BaseAdView: adModel, placementId, contentLayout, closeView, actionCallback and the screen-mode
 * flags. Clicks from the panel's button and background reach actionCallback through the two
 * listener fields. The action view is added 100 ms after layout.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdContentView extends BaseAdView {
    public AdContentView(Context context) {
        super(context);
    }

    /**
     * Makes a new panel on each call and wires the callbacks before any layout method binds it.
     * Scene 3 is used in half-screen mode and 1 otherwise; AppInfoView.bindAd later passes the
     * scene to AdTextHelper.
     */
    private void initAppView() {
        appInfoView = new AppInfoView(context);
        appInfoView.setScene(isHalfScreen ? 3 : 1);
        appInfoView.setId(BaseAdView.APP_INFO_VIEW_ID);
        appInfoView.setDialogListener(dialogCallback);
        appInfoView.setBtnClick(clickCallback);
        appInfoView.setBgClick(bgClickCallback);
    }

    @Override
    public void showDefaultTip() {
        // The tip is shown only in portrait, and only after a layout method has created the panel.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && appInfoView != null) {
            appInfoView.showDefaultTip();
        }
    }

    @Override
    public void hideContent() {
        super.hideContent();
        if (appInfoView != null) {
            appInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTipText() {
        // Expects appInfoView to exist already, so this must run after layoutLandscape or
        // layoutPortrait.
        if (!isFullScreen) {
            appInfoView.showTipText(adModel);
        }
    }

    @Override
    public void layoutLandscape() {
        // On a 1920 px wide screen the panel is 1344 px wide, and the -1 height is MATCH_PARENT.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.7f);
        initAppView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoView, params);
        appInfoView.bindAd(adModel, placementId);
        // contentLayout must already carry RelativeLayout params or the cast fails. LEFT_OF uses
        // the id set in initAppView, so the content keeps the remaining 30% on the left.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.addRule(RelativeLayout.LEFT_OF, appInfoView.getId());
        contentLayout.setLayoutParams(contentParams);
        closeView.setStyle(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 124));
        closeView.setTopOffset(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        // The panel was added after closeView, so the close button must be raised again to stay on
        // top.
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void layoutPortrait() {
        // For example, a 2000 px tall screen gives a 1400 px panel, and the -1 width is
        // MATCH_PARENT.
        int height = (int) (ScreenUtils.getScreenHeight() * 0.7f);
        initAppView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(appInfoView, params);
        appInfoView.bindAd(adModel, placementId);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, appInfoView.getId());
        contentLayout.setLayoutParams(contentParams);
        // The close button's offset follows the panel height, e.g. 1400 px minus 6.67 dp converted
        // to pixels.
        closeView.setTopOffset(getContext(), height - DensityUtils.dp2px(getContext(), 6.67f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void initViews() {
        super.initViews();
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Runs 100 ms after posting. A fresh id is generated each time, and bottom alignment is added
     * only when the view already has RelativeLayout params.
     */
    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                createActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdUtils.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    final AdWidgetClickListener clickCallback = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdClickInfo adClickInfo) {
            if (actionCallback != null && adModel != null && adClickInfo != null) {
                // Area 3 marks a full-screen click and 0 any other. Both offsets are reset to 0
                // before the info is forwarded.
                int clickArea = isFullScreen ? 3 : 0;
                adClickInfo.setOffsetX(0.0d).setOffsetY(0.0d);
                actionCallback.onButtonClick(adClickInfo, clickArea);
            }
        }
    };

    final AdWidgetClickListener bgClickCallback = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdClickInfo adClickInfo) {
            // Background clicks go through only when canClickBg is set, and they are always
            // reported with area 4.
            if (actionCallback != null && canClickBg && adModel != null && adClickInfo != null) {
                actionCallback.onBackgroundClick(adClickInfo, 4);
            }
        }
    };
}
