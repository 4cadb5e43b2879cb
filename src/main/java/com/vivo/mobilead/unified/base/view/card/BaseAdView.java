/*
 * Holds one ad page's state and routes its layout and lifecycle through overridable hooks. The
 * constructor builds the media layer with the close bar on top of it. bindAd then records the ad,
 * reads the orientation and the click-area setting, picks one layout hook and calls onBindAd.
 * Countdown ticks update the close bar, and hideViews marks the video finished, which changes the
 * click area that the action strip reports.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.InteractionViewHelper;
import com.vivo.mobilead.util.PackageUtils;

/**
 * Base of the video pages with an app card (AdContentView and SuperBannerAdView with an AppInfoView,
 * InteractiveAdView and FullScreenAdView with an AdCardView); BaseDialogAdView is its other name. The page holds
 * the media (contentLayout) and the close/countdown bar over it (closeView, a RetainView); binding an ad lays the
 * card beside the media (landscape) or below it (portrait; compact when the ad's interactive element asks for
 * the compact style), and the card's clicks go to the page's ActionCallback.
 *
 * Its subclasses were written against three naming sets of this one base. Every value has its names in all
 * three, set together (adModel = adData, contentLayout = mediaContainer, closeView = videoView, ...), and every
 * hook forwards to its other names, so a subclass overrides one name and is reached by any:
 * layoutLandscape -> showRewardLayout -> showBannerRewardLayout; layoutPortrait -> layoutBottomHeight ->
 * showFullScreenLayout -> showBannerHalfScreenLayout; layoutBottomCompact -> showHalfScreenLayout -> the
 * portrait layout; onBindAd -> showTipText -> onAdClick; showDefaultTip -> onShow -> onDialogShown;
 * hideContent -> onHide -> hideViews; initBackground -> applyBlackBackground; loadAd -> bindAd;
 * onDelay -> onCountdown; createActionView = prepareActionView = removeOldActionView.
 */
public abstract class BaseAdView extends RelativeLayout {
    /** Id of the page's card, which the media is laid out against. */
    public static final int APP_INFO_VIEW_ID = View.generateViewId();
    /**
     * Has the same value as APP_INFO_VIEW_ID. Both are generated once, when the class loads, so
     * every page in the process shares the id.
     */
    public static final int CARD_VIEW_ID = APP_INFO_VIEW_ID;

    /** Clicks on the page's card: its button, or the card itself (area: 0 playing, 3 finished, 4 background). */
    public interface ActionCallback {
        void onButtonClick(AdClickInfo clickInfo, int area);

        void onBackgroundClick(AdClickInfo clickInfo, int area);
    }

    protected final Context context;
    /**
     * Holds the same generated id.
     */
    protected final int dialogId = APP_INFO_VIEW_ID;
    protected AdModel adModel, adData;
    protected RelativeLayout contentLayout, mediaContainer;
    protected RetainView closeView, videoView;
    protected AppInfoView appInfoView;
    protected AdCardView cardView;
    protected View actionView;
    protected ActionCallback actionCallback, adActionCallback;
    protected AdFeedbackDialog.DialogCallback dialogCallback, dialogListener;
    protected String placementId, sourceInfo, sourceAppend;
    /** The screen is landscape (the card's scene 3, else 1). */
    protected boolean isHalfScreen, isAlternateScene, isLandscape;
    /** The video has ended (clicks then count as area 3, and the card's tip is left as it is). */
    protected boolean isFullScreen, isAlternateStyle, isFinished;
    /** Configuration.ORIENTATION_* of the page. */
    protected int orientation, displayMode, playState;
    /** A tap on the card itself is a click on the ad (the ad's click-area setting). */
    protected boolean canClickBg, bgClickEnabled, canReport;
    /**
     * Set from bindAd's mute argument.
     */
    protected boolean isMuted;

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
        // initViews runs inside the constructor. Overrides of it, of initBackground or of
        // applyBlackBackground therefore run before a subclass's own field initializers and must
        // not depend on them.
        initViews();
    }

    public void setActionCallback(ActionCallback callback) {
        actionCallback = adActionCallback = callback;
    }

    public void initViews() {
        contentLayout = mediaContainer = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = videoView = new RetainView(context);
        closeView.initView(context);
        // 20dp is converted to pixels for the close bar's layout.
        closeView.initLayout(context, DensityUtils.dip2px(context, 20));
        // The close bar is added after the media, so it draws over it.
        addView(closeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initBackground();
    }

    public void loadAd(AdModel adModel, BackUrlInfo backUrlInfo, String source, int scene, int style, boolean mute) {
        bindAd(adModel, backUrlInfo, source, scene, style, mute);
    }

    /** Binds the ad and lays the card out for the screen's orientation. */
    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String source, int scene, int style, boolean mute) {
        this.adModel = adData = adModel;
        placementId = sourceInfo = sourceAppend = source;
        isMuted = mute;
        // All three names get the configuration's orientation, read once per bind; a later
        // rotation is not picked up until the next bind.
        orientation = displayMode = playState = getResources().getConfiguration().orientation;
        isHalfScreen = isAlternateScene = isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Each bind starts with the video marked as not finished.
        isFullScreen = isAlternateStyle = isFinished = false;
        // Background clicks are on only when the ad detail's click area converts to 1. A missing
        // detail, or a value that toInt does not turn into 1 (its default is 0), leaves them off.
        canClickBg = bgClickEnabled = canReport = adModel != null && adModel.getAdDetail() != null
                && PackageUtils.toInt(adModel.getAdDetail().getClickArea(), 0) == 1;
        AdInfo info = adModel == null ? null : adModel.getAdInfo();
        // Landscape takes precedence over the compact style. In portrait, the compact path ends in
        // layoutPortrait through showHalfScreenLayout unless it is overridden.
        if (isLandscape) {
            layoutLandscape();
        } else if (info != null && info.isCompactStyle()) {
            layoutBottomCompact();
        } else {
            layoutPortrait();
        }
        // onBindAd runs after whichever layout hook was chosen.
        onBindAd();
    }

    public void layoutLandscape() {
        showRewardLayout();
    }

    public void showRewardLayout() {
        showBannerRewardLayout();
    }

    public void showBannerRewardLayout() {
    }

    public void layoutPortrait() {
        layoutBottomHeight();
    }

    public void layoutBottomHeight() {
        showFullScreenLayout();
    }

    public void showFullScreenLayout() {
        showBannerHalfScreenLayout();
    }

    public void showBannerHalfScreenLayout() {
    }

    public void layoutBottomCompact() {
        showHalfScreenLayout();
    }

    public void showHalfScreenLayout() {
        // The default compact layout is the ordinary portrait one.
        layoutPortrait();
    }

    /** The card shows the ad's tip (its first material's text). */
    public void onBindAd() {
        showTipText();
    }

    public void showTipText() {
        onAdClick();
    }

    public void onAdClick() {
    }

    /** The card goes back to its default text. */
    public void showDefaultTip() {
        onShow();
    }

    public void onShow() {
        onDialogShown();
    }

    public void onDialogShown() {
    }

    /** The video has ended: the page's extras go; subclasses hide their card. */
    public void hideContent() {
        onHide();
    }

    public void onHide() {
        hideViews();
    }

    public void hideViews() {
        // Sets all three finished names; after this, strip clicks report area 3.
        isFullScreen = isAlternateStyle = isFinished = true;
        if (actionView != null) {
            actionView.setVisibility(GONE);
        }
    }

    public void initBackground() {
        applyBlackBackground();
    }

    public void applyBlackBackground() {
    }

    /** millisUntilFinished of the reward countdown: the bar shows the seconds; at 0 the page can be closed. */
    public void onDelay(long millisUntilFinished) {
        onCountdown(millisUntilFinished);
    }

    public void onCountdown(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            // Rounds up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2, 1000 ms gives 1
            // and 1 ms gives 1, so the bar never shows 0 while time remains. Zero or negative
            // values call onRewardDone instead.
            closeView.updateCountdown((int) ((millisUntilFinished + 999) / 1000), 0);
        } else {
            closeView.onRewardDone();
        }
    }

    /** Takes the page's action view off, before a new one is put in. */
    public void createActionView() {
        // Detaches actionView from its parent when it has one, then clears the field. With nothing
        // attached, it only clears the field.
        if (actionView != null && actionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionView.getParent()).removeView(actionView);
        }
        actionView = null;
    }

    public void prepareActionView() {
        createActionView();
    }

    public void removeOldActionView() {
        createActionView();
    }

    /**
     * The ad's interactive element, a strip along the bottom of the media whose tap is a click on the card's
     * button; null when the ad has no interaction.
     */
    public View getActionView() {
        // Builds a new strip on every call and does not store it; a caller must assign it to
        // actionView for createActionView and hideViews to reach it.
        View strip = InteractionViewHelper.createStrip(context, adModel, new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo info) {
                if (actionCallback != null) {
                    // The area is read at click time, so a strip built before the video ended
                    // reports 3 once it has ended.
                    actionCallback.onButtonClick(info.setView(v), isFinished ? 3 : 0);
                }
            }
        });
        if (strip != null) {
            // The strip is full width and 80dp high, converted to pixels.
            strip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 80)));
        }
        return strip;
    }
}
