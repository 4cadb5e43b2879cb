/*
 * Builds the shared frame of an ad popup: a root RelativeLayout fills this FrameLayout and centres
 * a vertical content column. The column holds, from top to bottom, a close button, the ad
 * container, whatever the subclass adds as its bottom view, and a skip button. An optional
 * feedback column sits to the left of the content column, and an optional cached Lottie animation
 * is drawn behind everything. The constructor builds the layout before calling the subclass hooks,
 * the animation loader and the privacy dialog, and each of these reads views created earlier in
 * that chain. Close and skip taps both reach OnCloseListener through one click listener. The first
 * pre-draw after attaching reports the ad container's screen bounds to OnAreaChangedListener.
 */
package com.vivo.ad.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dislike.AdPrivacyDialog;
import com.vivo.ad.model.AdAnimationInfo;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ad.view.AdLottieView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ClickableAdWidget;
import com.vivo.mobilead.unified.base.view.clickable.InterstitialTouchClickView;
import com.vivo.mobilead.unified.base.view.clickable.PlainAdView;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.video.VideoLoader;

/**
 * Subclasses supply initBottomView and initContentView, which run from this class's constructor,
 * so an override must not rely on its own subclass's field initializers, which run only after the
 * super constructor returns.
 */
public abstract class AdBaseView extends FrameLayout {

    // rootLayout为根布局，contentLayout用于放置跳过、关闭等按钮
    protected RelativeLayout rootLayout;
    protected LinearLayout contentLayout;

    /**
     * Click-handling container in the content column; it also hosts the privacy dialog view, and
     * its bounds are the ones reported to areaListener.
     */
    protected InterstitialTouchClickView adContainer;
    private Button closeButton;        // 关闭按钮
    private FrameLayout closeButtonContainer;   // 关闭按钮背景（25*25 为点击区域）
    protected Button skipButton;  // 跳过按钮背景（33*33）
    /**
     * Only 0 and 1 have an effect in updateInterstitialLayout. With 0 the skip button shows in
     * portrait and the close button in landscape; with 1 the skip button always shows. Any other
     * value leaves the buttons as they are.
     */
    private int interstitialStyle = 0;

    protected OnCloseListener closeListener;
    protected OnAreaChangedListener areaListener;

    protected TextView statusText;

    protected TextView bodyText;

    protected String slotId;

    protected AdModel adData;
    protected AdWidgetClickListener callback;
    protected VideoLoader adLoader;
    protected int adType;
    protected TextView tipText;
    protected AdPrivacyDialog privacyDialog;
    protected TextView footerText;
    protected TextView headerText;

    private float smallTopMargin = 20;//跳过出现时的topMargin dp值
    private float largeTopMargin = 45;//关闭出现时的topMargin dp值
    private LinearLayout feedbackLayout;
    /**
     * Reason code passed to AdFeedbackDialog.show. The first feedback label sets 0, the second
     * sets 1 and the third sets 2, each just before the dialog opens.
     */
    protected int dislikeReason;
    protected TextView hintText;
    /**
     * Non-null only while a cached animation loaded without throwing and has not reported a failed
     * composition.
     */
    private AdLottieView lottieView;

    /**
     * Shared by the close container and the skip button, so both buttons end in the same onClose
     * call. Taps are ignored while no listener is set.
     */
    protected OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };
    /**
     * Runs before every draw until a listener is set, the container exists and both arrays hold at
     * least two values. It then reports the container's bounds and removes itself. For example,
     * location (40, 300) with size (800, 600) reports (40, 300, 840, 900). Returning true never
     * blocks the draw.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (areaListener != null && adContainer != null) {
                int[] point = ScreenUtils.getLocation(adContainer);
                int[] size = ScreenUtils.getSize(adContainer);
                if (point != null && point.length > 1 && size != null && size.length > 1) {
                    areaListener.onAreaChanged(point[0], point[1], point[0] + size[0], point[1] + size[1]);
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
            }

            return true;
        }
    };

    /**
     * initLayout must come first because it creates rootLayout, contentLayout and adContainer. The
     * animation loader adds to rootLayout, and the privacy dialog is added into adContainer. The
     * parameters appInfo and imageInfo are not stored.
     */
    public AdBaseView(Context context, AdModel adData, AdAppInfo appInfo, AdImageInfo imageInfo, String slotId, AdWidgetClickListener callback, VideoLoader adLoader, int adType) {
        super(context);
        this.adType = adType;
        this.adLoader = adLoader;
        this.adData = adData;
        this.slotId = slotId;
        this.callback = callback;
        initLayout();
        initContentView();
        loadLottieAnimation();
        initPrivacyDialog(adData, context);
        AdTextHelper.prepare(context, adData);
    }

    /**
     * Only uses an animation file that is already in the file cache; nothing is downloaded here.
     * The view goes in at index 0 of rootLayout so it draws beneath the content column. Root
     * clicks are routed to callback when the root is a ClickableAdWidget. If loading throws, the
     * view is dropped before being added.
     */
    private void loadLottieAnimation() {
        if (adData != null && adData.getAdInfo() != null && adData.getAdInfo().getAnimationInfo() != null) {
            AdAnimationInfo info = adData.getAdInfo().getAnimationInfo();
            if (info != null && info.isEnabled() && !TextUtils.isEmpty(info.getUrl())) {
                if (FileCache.getInstance().hasImage(info.getUrl())) {
                    lottieView = new AdLottieView(getContext());
                    lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    lottieView.loop(true);
                    try {
                        lottieView.loadAnimationFile(FileCache.getInstance().getImagePath(getContext(), info.getUrl()), info.getUrl());
                    } catch (Exception e) {
                        LogUtils.logException(e);
                        lottieView = null;
                        return;
                    }
                    lottieView.setOnCompositionLoadedListener(new AdLottieView.OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(boolean success) {
                            // A failed composition undoes the setup made after this listener: the
                            // view is removed, the root background becomes transparent, and the
                            // widget click listener and the root's clickability are cleared.
                            if (!success) {
                                if (rootLayout != null) {
                                    rootLayout.removeView(lottieView);
                                    rootLayout.setBackgroundColor(Color.TRANSPARENT);
                                    if (rootLayout instanceof ClickableAdWidget) {
                                        ((ClickableAdWidget) rootLayout).setOnADWidgetClickListener(null);

                                    }
                                    rootLayout.setClickable(false);
                                    lottieView = null;
                                }
                            }
                        }
                    });
                    // Added only after the listener is attached, so a failure reported later still
                    // finds the view in rootLayout to remove.
                    rootLayout.addView(lottieView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    rootLayout.setBackgroundColor(ColorUtils.parseColor(info.getBackgroundColor()));
                    if (rootLayout instanceof ClickableAdWidget) {
                        ((ClickableAdWidget) rootLayout).setOnADWidgetClickListener(callback);
                    }
                }
            }
        }
    }

    /**
     * Stacks three small labels whose corners are rounded only on the left. Radii come in pairs,
     * in the order top-left, top-right, bottom-right, bottom-left, so {x,x,0,0,0,0,x,x} rounds the
     * top-left and bottom-left corners. This suits a column placed to the left of the content
     * column.
     */
    private View createFeedbackLayout() {
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        feedbackLayout.setId(IdUtils.generateId());
        float x = DensityUtils.dp2px(getContext(), 3f);
        float[] corner = new float[]{x, x, 0f, 0f, 0f, 0f, x, x};

        int padding = DensityUtils.dp2px(getContext(), 3f);
        TextView notLike = new TextView(getContext());
        notLike.setText(HexDecryptUtils.decrypt(new byte[]{}, 219));
        notLike.setId(IdUtils.generateId());
        notLike.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 234)));
        notLike.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        notLike.setPadding(padding, padding, padding, padding);
        Drawable backgroundDrawable1 = createRoundedBackground(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 219)), corner);
        notLike.setBackground(backgroundDrawable1);
        LinearLayout.LayoutParams notLikeParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView doNotShow = new TextView(getContext());
        doNotShow.setText(Base64DecryptUtils.decrypt(new byte[]{}, 239));
        doNotShow.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 115)));
        doNotShow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        doNotShow.setPadding(padding, padding, padding, padding);
        Drawable backgroundDrawableOpen = createRoundedBackground(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 109)), corner);
        doNotShow.setBackground(backgroundDrawableOpen);
        LinearLayout.LayoutParams doNotShowParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        doNotShowParam.topMargin = DensityUtils.dp2px(getContext(), 4f);

        TextView report = new TextView(getContext());
        report.setText(HexDecryptUtils.decrypt(new byte[]{}, 89));
        report.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 132)));
        report.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        report.setPadding(padding, padding, padding, padding);
        Drawable backgroundDrawable = createRoundedBackground(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 149)), corner);
        report.setBackground(backgroundDrawable);
        LinearLayout.LayoutParams reportParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reportParam.topMargin = DensityUtils.dp2px(getContext(), 4f);

        feedbackLayout.addView(notLike, notLikeParam);
        feedbackLayout.addView(doNotShow, doNotShowParam);
        feedbackLayout.addView(report, reportParam);

        // Each label sets its own reason code before reporting the click, because triggerDislike
        // reads dislikeReason when it shows the dialog.
        doNotShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 1;
                AdReportUtils.reportFeedbackClick(adData, slotId);
                triggerDislike();
            }
        });

        notLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 0;
                AdReportUtils.reportFeedbackClick(adData, slotId);
                triggerDislike();
            }
        });

        report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 2;
                AdReportUtils.reportFeedbackClick(adData, slotId);
                triggerDislike();
            }
        });

        return feedbackLayout;
    }

    /**
     * The array f needs eight radii in px, two per corner, in the order
     * GradientDrawable.setCornerRadii expects.
     */
    public Drawable createRoundedBackground(int color, float[] f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 设置背景颜色
        gradientDrawable.setColor(color);
        // 设置特定圆角半径
        gradientDrawable.setCornerRadii(f);
        return gradientDrawable;
    }

    /**
     * Places the feedback column 16dp wide, top-aligned with contentLayout and to its left. It is
     * pushed down 10dp in landscape or 20dp otherwise, until setFeedbackTopMargin replaces that
     * margin. contentLayout must already have its generated id, or the rules have nothing to
     * anchor to.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        int topMargin = DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE ?
                DensityUtils.dp2px(getContext(), 10) : DensityUtils.dp2px(getContext(), 20);
        RelativeLayout.LayoutParams privacyPolicyParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), RelativeLayout.LayoutParams.WRAP_CONTENT);

        privacyPolicyParams.topMargin = topMargin;
        privacyPolicyParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());//上对齐主容器
        privacyPolicyParams.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());//显示在主容器的左边
        return privacyPolicyParams;
    }

    /**
     * Children enter the content column in this order: the close container, adContainer, the
     * subclass bottom view and the skip button. updateInterstitialLayout relies on the close and
     * skip views existing, so it can only run after this method.
     */
    private void initLayout() {
        rootLayout = createRootLayout();
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(getRootWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setId(IdUtils.generateId());
        rootLayout.addView(contentLayout, rlp);
        // When feedback is disabled for this ad, feedbackLayout stays null and
        // setFeedbackTopMargin has nothing to move.
        if (AdTypeUtils.isFeedbackEnabled(adData)) {
            View view = createFeedbackLayout();
            rootLayout.addView(view, getPrivacyPolicyParams());
        }

        addView(rootLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initCloseButton();
        adContainer = new InterstitialTouchClickView(getContext());
        contentLayout.addView(adContainer);
        initBottomView();
        initSkipButton();

    }

    /**
     * A new dialog is created on each tap. Its show and dismiss events are forwarded to
     * onFeedbackVisibility as true and false.
     */
    private void triggerDislike() {
        AdFeedbackDialog adFeedbackDialog = new AdFeedbackDialog(getContext(), adData, slotId);
        adFeedbackDialog.setDialogCallback(new AdFeedbackDialog.DialogCallback() {
            @Override
            public void dismiss() {
                onFeedbackVisibility(false);
            }

            @Override
            public void onShow() {
                onFeedbackVisibility(true);
            }
        });
        adFeedbackDialog.show(dislikeReason);
    }

    /**
     * The 15.33dp icon is not clickable itself. Taps land on its 25dp container, which carries
     * closeClickListener and so gives a touch area larger than the icon. The icon sits
     * right-centred in the container, and the container is right-aligned in the column.
     */
    public void initCloseButton() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 15.33f),
                DensityUtils.dp2px(getContext(), 15.33f));

        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        closeButton = new Button(getContext());
        closeButton.setClickable(false);
        Drawable drawable = DrawableUtils.getAssetDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 94));
        closeButton.setBackgroundDrawable(drawable);
        closeButton.setLayoutParams(lp);

        LinearLayout.LayoutParams lpContainer = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 25f),
                DensityUtils.dp2px(getContext(), 25f));
        lpContainer.gravity = Gravity.RIGHT;
        closeButtonContainer = new FrameLayout(getContext());
        closeButtonContainer.setLayoutParams(lpContainer);
        closeButtonContainer.addView(closeButton);
        contentLayout.addView(closeButtonContainer);
        closeButtonContainer.setOnClickListener(closeClickListener);
    }

    /**
     * Returns -1 when no root exists; that value matches none of View's visibility constants.
     */
    public int getViewVisible() {
        return rootLayout != null ? rootLayout.getVisibility() : -1;
    }

    /**
     * Style 0 in portrait shows a 33dp skip button 27dp below the view above it, hides the close
     * button and sets the feedback margin to 20dp. Style 0 in landscape shows the close button,
     * hides the skip button without changing its params, and sets the margin to 45dp. Style 1
     * always shows the skip button, 27dp down in portrait or 13dp in landscape, with a 20dp
     * feedback margin. Until this runs, both buttons are visible.
     */
    public void updateInterstitialLayout() {
        int px = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px, px);
        int orientation = DensityUtils.getOrientation(getContext());
        if (interstitialStyle == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.topMargin = DensityUtils.dp2px(getContext(), 27f);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                skipButton.setLayoutParams(lp);
                skipButton.setVisibility(View.VISIBLE);
                closeButtonContainer.setVisibility(View.GONE);
                setFeedbackTopMargin(smallTopMargin);
            } else {
                closeButtonContainer.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.GONE);
                setFeedbackTopMargin(largeTopMargin);
            }
        } else if (interstitialStyle == 1) {
            skipButton.setVisibility(View.VISIBLE);
            closeButtonContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                lp.topMargin = DensityUtils.dp2px(getContext(), 13);
            }
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            skipButton.setLayoutParams(lp);
            setFeedbackTopMargin(smallTopMargin);
        }
    }

    /**
     * Re-registers on every attach. The listener removes itself only after a successful report, so
     * each new attach reports the bounds again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Orientation is read at the moment of the call, so the chosen layout matches the orientation
     * at that time.
     */
    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
        updateInterstitialLayout();
    }

    /**
     * True only if the animation view survived loading, is attached to a window and has a
     * drawable.
     */
    public boolean isLottieLoaded() {
        return lottieView != null && lottieView.isAttachedToWindow() && lottieView.getDrawable() != null;
    }


    /**
     * Overridable root factory. The animation click wiring applies only when the returned layout
     * implements ClickableAdWidget.
     */
    public RelativeLayout createRootLayout() {
        return new PlainAdView(getContext());
    }

    /**
     * Added last to the content column, centred 27dp below the previous child, and sharing
     * closeClickListener with the close container.
     */
    public void initSkipButton() {
        skipButton = new Button(getContext());
        Drawable drawable = DrawableUtils.getAssetDrawable(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 70));
        skipButton.setBackgroundDrawable(drawable);
        int px = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px, px);
        lp.topMargin = DensityUtils.dp2px(getContext(), 27);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        skipButton.setLayoutParams(lp);
        contentLayout.addView(skipButton);
        skipButton.setOnClickListener(closeClickListener);
    }

    /**
     * Empty hooks that subclasses override. They receive true when a dialog shows and false when
     * it is dismissed.
     */
    public void onPrivacyDialogVisibility(boolean visibility) {}

    public void onFeedbackVisibility(boolean visibility) {}

    /**
     * The first call builds the dialog view and right-aligns it inside adContainer. A later call
     * keeps that view and updates it from the new builder, so the view is never added twice.
     */
    public void initPrivacyDialog(AdModel adData, Context context) {
        AdPrivacyDialog.Builder builder = new AdPrivacyDialog.Builder(context, adData, slotId);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onPrivacyDialogVisibility(true);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onPrivacyDialogVisibility(false);
            }
        });
        if (privacyDialog == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            privacyDialog = builder.build();
            privacyDialog.setId(IdUtils.generateId());
            adContainer.addView(privacyDialog, params);
        } else {
            privacyDialog.update(builder);
        }
    }

    public abstract void initBottomView();

    public abstract void initContentView();

    /**
     * Default content-column width of 266.67dp. It is read once in initLayout, so an override must
     * not depend on subclass fields.
     */
    public int getRootWidth() {
        return DensityUtils.dp2px(getContext(), 266.67f);
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * This can be set after attach, because the pre-draw listener keeps running until a listener
     * and valid bounds are both present.
     */
    public void setOnShowListener(OnAreaChangedListener areaListener) {
        this.areaListener = areaListener;
    }

    /**
     * Takes a value in dp and converts it to px. The cast holds because initLayout adds
     * feedbackLayout to rootLayout with RelativeLayout params.
     */
    public void setFeedbackTopMargin(float topMargin) {
        if (!AdTypeUtils.isFeedbackEnabled(adData)) {
            return;
        }
        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), topMargin);
            feedbackLayout.setLayoutParams(params);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Values are px, where right is left plus width and bottom is top plus height.
     */
    public interface OnAreaChangedListener {
        void onAreaChanged(int left, int top, int right, int bottom);
    }
}
