/*
 * Builds one ad card for a bound AdModel and exposes its on-screen state through the S8View
 * reporting getters. bindAd clears the view with initViews, then picks one of four content
 * builders (detail, app text, text-only, or image background) from the ad type flags and whether
 * the media has image URLs. It then adds the close button, the optional click-frame widget and the
 * optional custom close icon, in that order. The child views are created once per bindAd call and
 * held in fields, so the builders, the binders and the reporting getters all work on the same
 * instances. Taps go to the inherited actionCallback, together with the stored adModel and a click
 * info record.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.BackgroundUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdMediaInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdDislikeView;
import com.vivo.ad.view.AdGifImageView;
import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.listener.AdStatusListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdClickFrameView;
import com.vivo.mobilead.unified.base.view.clickable.BaseClickCallbackView;
import com.vivo.mobilead.unified.base.view.clickable.ExceptionSafeClickView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.ClickBindingUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewHelper;

import java.io.File;
import java.util.List;

/**
 * Card view that also supplies the S8View layout, coordinate and alpha data for click reporting;
 * the view fields below are recreated on every bindAd, so references kept from an earlier binding
 * point at views that are no longer attached.
 */
public class AdCardView extends CardBaseView implements S8View, AdStatusListener {
    private RelativeLayout contentLayout;
    private TextView versionView;
    private ImageView arrowView;
    private TextView countView;
    private TextView descView;
    private ImageView leadIcon;
    private ImageView closeView;
    private TextView titleView;
    private TextView ratingView;

    private ExceptionSafeClickView logoView;

    private RelativeLayout closeContainer;
    private TextView sizeView;
    private TextView sourceView;
    private BaseClickCallbackView actionButton;
    /**
     * Model from the latest bindAd; every click forwarded to actionCallback carries this value, so
     * it is null until the first bind.
     */
    private AdModel adModel;
    /**
     * Optional click-frame image placed in rightLayout next to the action button when the model's
     * click frame info is available.
     */
    private AdClickFrameView extraWidget;
    private RelativeLayout rightLayout;
    private AdDislikeView dislikeView;
    private AdIconView closeIconView;

    private String tagKey = HexDecryptUtils.decrypt(new byte[]{}, 117);
    private String separator = HexDecryptUtils.decrypt(new byte[]{}, 148);
    private String fallbackText = Base64DecryptUtils.decrypt(new byte[]{}, 26);

    /**
     * Shared by the action button, the text blocks bound through ClickBindingUtils and the
     * click-frame widget, so each of them reports a widget click with the current adModel; the
     * null check covers a card with no callback attached yet.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdClickInfo clickInfo) {
            if (actionCallback != null) {
                actionCallback.onWidgetClick(v, adModel, clickInfo);
            }
        }
    };
    /**
     * Used by the default close image and, when a custom close icon is available, by closeIconView
     * instead, so both paths end in the same onCloseClick.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionCallback != null) {
                actionCallback.onCloseClick();
            }
        }
    };

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // No child views are created here; the card stays empty until bindAd runs initViews and
        // one of the layout builders.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the layout with logo, title, app rating and developer line.
     *
     * @param adModel
     */
    private void buildTextLayout(AdModel adModel) {
        // Used for video, interactive or hide-app-info ads that are not detail style; the logo
        // sits on the left, rightLayout with the action button on the right, and a vertical text
        // block between them, anchored by the ids initViews generated, so initViews must run
        // before this method.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        // contentLayout takes the card's default size; for example, at 3 px per dp this is 90 dp =
        // 270 px high.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        // Second row of the text block: lead icon, rating, a thin divider, the developer line and
        // an arrow; the whole row is hidden when there is no app info or the model hides it.
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.addView(leadIcon);
        bottomLayout.addView(ratingView);

        // 1 x 8 dp divider with 7 dp on each side separating the rating from the developer line;
        // its 0.33 dp top margin shifts it slightly down within the vertically centered row.
        View view = new View(context);
        LinearLayout.LayoutParams viewLayoutParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                        DensityUtils.dip2px(context, 8));
        viewLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        viewLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        viewLayoutParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        view.setLayoutParams(viewLayoutParams);

        view.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 209)));
        view.setAlpha(0.7f);

        bottomLayout.addView(view);
        bottomLayout.addView(countView);
        bottomLayout.addView(arrowView);

        textLayout.addView(titleView);
        int topMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        textLayout.addView(bottomLayout, layoutParams);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = topMargin;
        textLayout.addView(descView, layoutParams2);

        // Binds clicks on the whole text block; the previous inherited clickBinding is passed in
        // and the returned binding replaces it for the next call.
        clickBinding = ClickBindingUtils.bindClick(getContext(), textLayout, adModel, clickBinding, widgetClickListener);

        // logoView and rightLayout keep the RelativeLayout params set in initViews, so only
        // textLayout needs explicit params here.
        contentLayout.addView(logoView);
        contentLayout.addView(textLayout, textLayoutParams);
        contentLayout.addView(rightLayout);


        // The logo loads asynchronously and is applied to logoView later, through loadImage's
        // posted callbacks.
        String adLogo = AdUtils.getIconUrl(adModel);
        loadImage(logoView, adLogo);


        // The title is bound only when media info exists; otherwise titleView is left without
        // text.
        AdMediaInfo mediaInfo = adModel.getMediaInfo();
        if (mediaInfo != null) {
            AdJumpUtils.bindTitle(getContext(), adModel, titleView, mediaInfo.getTitle());
        }

        // With app info present and not hidden, the rating is the score's string form (e.g. 4.5
        // shows as "4.5") and the count line comes from getSubtitle.
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            if (adModel.isHideAppInfo()) {
                bottomLayout.setVisibility(GONE);
            } else {
                ratingView.setText(String.valueOf(appInfo.getScore()));
                countView.setText(getSubtitle(appInfo));
            }
        } else {
            bottomLayout.setVisibility(GONE);
        }

        descView.setText(getSubtitleOf(adModel));

        // Every layout builder ends with this same reset, refresh and setText sequence, so the
        // action button is prepared from the model whichever layout was chosen.
        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adModel);
    }


    /**
     * Construction of closing button
     */
    private void buildCloseButton() {
        // The close button has its own container, added directly to this view after the content, 8
        // dp from the left and 2.33 dp from the top; bindCloseIcon later adds a custom icon to
        // this same container, so this must run first.
        closeContainer = new RelativeLayout(getContext());
        closeView = new ImageView(getContext());
        // Default 16 x 16 dp close image; bindCloseIcon may resize it from the model's close info.
        closeView.setLayoutParams(new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16)));
        Drawable closeDrawable = DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 173));
        closeView.setImageDrawable(closeDrawable);
        closeView.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        frameParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);

        closeContainer.addView(closeView);
        addView(closeContainer, frameParams);
    }

    /**
     * If the current material has a picture, build this one instead
     *
     * @param adModel
     */
    private void buildBackgroundLayout(AdModel adModel) {
        // Used for ads that are neither video, interactive nor hiding app info and whose media has
        // at least one image URL; builds a frame with 16-radius rounded corners and white, bold,
        // shadowed text over the image.
        String bgColor = HexDecryptUtils.decrypt(new byte[]{}, 78);
        String shadowColor = HexDecryptUtils.decrypt(new byte[]{}, 171);
        String subTitleColor = Base64DecryptUtils.decrypt(new byte[]{}, 206);
        Context context = getContext();
        FrameLayout layout = new FrameLayout(context);
        // The outer frame takes the full card size, while contentLayout inside it gets a fixed 52
        // dp height, centered vertically, when it is added at the end of this method.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        layout.setBackground(BackgroundUtils.createRoundBackground(context,
                16, bgColor));
        addView(layout, params);

        contentLayout = new RelativeLayout(context);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        // The title and the description each get a shadow of radius 4 offset 4 down, each in its
        // own color, which keeps the white text visible over a light image.
        titleView.setShadowLayer(4, 0, 4, Color.parseColor(subTitleColor));

        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);

        descView.setShadowLayer(4, 0, 4, Color.parseColor(shadowColor));
        descView.setAlpha(1f);

        textLayout.addView(titleView);
        textLayout.addView(descView);

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Text starts 24 dp from the left, with 27 dp above and below, and stops at rightLayout;
        // this layout has no logo, so the text aligns to the parent's left edge.
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        float dpMargin = 27f;
        textLayoutParams.topMargin = DensityUtils.dip2px(context, dpMargin);
        textLayoutParams.bottomMargin = DensityUtils.dip2px(context, dpMargin);

        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        contentLayout.addView(textLayout, textLayoutParams);

        // rightLayout is re-added with new params, right aligned with a 15 dp margin, replacing
        // the params set in initViews.
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        btParam.addRule(RelativeLayout.CENTER_VERTICAL);
        btParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btParam.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(rightLayout, btParam);

        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adModel);

        AdMediaInfo mediaInfo = adModel.getMediaInfo();
        if (mediaInfo != null) {
            AdJumpUtils.bindTitle(getContext(), adModel, titleView, mediaInfo.getTitle());
            List<String> imageUrls = mediaInfo.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                // Only the first image URL is used, and only if FileCache already holds its
                // bitmap; nothing is downloaded here, so an uncached image leaves the content
                // without an image background.
                String url = imageUrls.get(0);
                FileCache fileCache = FileCache.getInstance();
                Bitmap bitmap = fileCache.getBitmap(url);
                if (bitmap != null) {
                    // The cached bitmap becomes the background right away; the bitmap scaled to
                    // the card's default size is then passed to the blur step, with BlurCallback
                    // given this view, the context and that scaled bitmap.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    bitmap = BlurUtils.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    BlurUtils.blur(bitmap, 1f, 50,
                            new BlurCallback(this, context, bitmap));

                }
            }
        }

        descView.setText(getSubtitleOf(adModel));

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52));
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(contentLayout, contentParams);
        // Here the click binding targets the outer frame rather than the text block, so taps on
        // the frame that no child consumes count as widget clicks.
        clickBinding = ClickBindingUtils.bindClick(getContext(), layout, adModel, clickBinding, widgetClickListener);
    }

    /**
     * Bind the extra components
     *
     * @param adModel
     */
    private void bindWidget(AdModel adModel) {
        // Acts only when the model carries click frame info; the action button is then bound to
        // the model with the value 1 even if the frame image turns out to be unusable.
        AdImageInfo clickFrameInfo = adModel.getClickFrameInfo();
        if (clickFrameInfo != null) {
            // An extraWidget left from a previous binding is removed from rightLayout before a new
            // one may be created.
            if (extraWidget != null) {
                rightLayout.removeView(extraWidget);
            }

            actionButton.bindAd(adModel, 1);

            // With a usable frame image, the button's own widget listener is cleared and the new
            // frame view reports through widgetClickListener, so clicks arrive through the frame
            // view instead of the button listener.
            if (clickFrameInfo.isAvailable()) {
                extraWidget = new AdClickFrameView(getContext());
                actionButton.setOnAWClickListener(null);
                extraWidget.setOnADWidgetClickListener(widgetClickListener);
                extraWidget.setDataToView(clickFrameInfo);
                rightLayout.addView(extraWidget);
            }
        }
    }

    /**
     * Bind close button image
     *
     * @param adModel
     */
    private void bindCloseIcon(AdModel adModel) {
        // Depends on buildCloseButton having run, since it uses closeView and closeContainer;
        // nothing changes when the model has no close info.
        AdImageInfo closeInfo = adModel.getCloseInfo();

        if (closeInfo != null) {
            closeIconView = new AdIconView(getContext());
            ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
            closeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Resizes closeView from the close info, passing 16 as the default to getWidth and
            // getHeight, and centers it in closeContainer; this happens only when closeView's
            // current params are RelativeLayout params.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = closeInfo.getWidth(getContext(), 16);
                params.height = closeInfo.getHeight(getContext(), 16);
                closeView.setLayoutParams(params);
            }

            // With a usable close image, the default close image stops handling clicks and the
            // AdIconView added to the container takes over closeClickListener; otherwise the
            // default image keeps its listener.
            if (closeInfo.isAvailable()) {
                closeView.setOnClickListener(null);
                closeIconView.setDataToView(closeInfo);
                closeIconView.setOnClickListener(closeClickListener);
                closeContainer.addView(closeIconView);
            }
        }
    }

    /**
     * Fallback for ads that are not video, not interactive and show app info, but have no media
     * info or no image URLs; it places the text and button like the image layout, but on the
     * card's own background and without a logo.
     */
    private void buildTextOnlyLayout(AdModel adModel) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        textLayout.addView(titleView);
        textLayout.addView(descView);
        // Unlike the image layout, only the text block is click-bound here.
        clickBinding = ClickBindingUtils.bindClick(getContext(), textLayout, adModel, clickBinding, widgetClickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        float dpMargin = 27f;
        layoutParams.topMargin = DensityUtils.dip2px(context, dpMargin);
        layoutParams.bottomMargin = DensityUtils.dip2px(context, dpMargin);

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());
        contentLayout.addView(textLayout, layoutParams);

        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        btParam.addRule(RelativeLayout.CENTER_VERTICAL);
        btParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btParam.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(rightLayout, btParam);

        AdMediaInfo mediaInfo = adModel.getMediaInfo();
        if (mediaInfo != null) {
            AdJumpUtils.bindTitle(getContext(), adModel, titleView, mediaInfo.getTitle());
        }

        descView.setText(getSubtitleOf(adModel));

        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adModel);
    }

    /**
     * Overlap description of the parent container, for ad reporting.
     */
    @Override
    public String getAdAreaCover() {
        return ViewHelper.getOverlapDescription((ViewGroup) getParent());
    }

    /**
     * Unlike getAdAreaCover, this checks the parent type first and returns an empty string when
     * the view is detached or its parent is not a ViewGroup.
     */
    @Override
    public String getAdCoordinate() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            return ViewHelper.getViewBounds((ViewGroup) parent);
        }
        return "";
    }

    /**
     * Card width is the smaller of 360 dp and the screen's short side, minus 15 dp per side; e.g.
     * at 3 px per dp on a 1080 x 2340 screen, min(1080, 1080) - 90 = 990 px, and the short side
     * keeps the result the same in landscape.
     */
    @Override
    public int getDefaultWidth() {
        int shortSide = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        return Math.min(DensityUtils.dip2px(getContext(), 360), shortSide) -
                DensityUtils.dip2px(getContext(), 15) * 2;
    }

    /**
     * Fixed 90 dp card height, used by all four layout builders.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90);
    }

    /**
     * Initialize the variables
     */
    private void initViews(Context context) {
        // Removes views from any previous binding, so rebinding builds a fresh card instead of
        // stacking layouts.
        removeAllViews();
        // Taps on the card itself become VIEW clicks built from the inherited down and up
        // coordinates; if building or reporting the click info throws, the default AdClickInfo is
        // still passed, so onAdClick fires whenever a callback is set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionCallback != null) {
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        adClickInfo = AdClickInfo.create(
                                        downX, downY, upX, upY, false, AdUrls.ClickType.VIEW)
                                .withJumpInfo(NativeManager.getInstance().handlerJump(v))
                                .withAreaInfo(NativeManager.getInstance().getArea(v));
                        ClickReporter.report(v, adClickInfo);
                    } catch (Throwable ignored) {
                    }
                    actionCallback.onAdClick(v, adModel, adClickInfo);
                }
            }
        });

        setBackground(BackgroundUtils.createRoundBackground(getContext(),
                16, Base64DecryptUtils.decrypt(new byte[]{}, 240)));

        // The logo is 60 dp square, 15 dp from the left with 14 dp above and below; its generated
        // id lets the text block in the app layouts sit RIGHT_OF it.
        logoView = new ExceptionSafeClickView(context, DensityUtils.dip2px(context, 15));
        int size = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        int verticalMargin = DensityUtils.dip2px(context, 14);
        params.leftMargin = DensityUtils.dip2px(context, 15);
        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;
        logoView.setLayoutParams(params);
        logoView.setId(IdUtils.generateId());
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Logo taps are reported as ad clicks through onAdClick, not as widget clicks like the
        // action button.
        logoView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdClickInfo clickInfo) {
                if (actionCallback != null) {
                    actionCallback.onAdClick(v, adModel, clickInfo);
                }
            }
        });

        // Title: 16 dp bold black single line, ellipsized at the end; buildBackgroundLayout later
        // recolors it white and adds a shadow.
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // The lead icon, rating, count and arrow views appear only in buildTextLayout's second
        // row.
        leadIcon = new ImageView(context);
        LinearLayout.LayoutParams leadIconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 9));
        leadIconParams.rightMargin = DensityUtils.dip2px(context, 3);
        leadIcon.setImageDrawable(DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 95)));
        leadIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        leadIcon.setLayoutParams(leadIconParams);


        ratingView = new TextView(context);
        ratingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        ratingView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 113)));
        ratingView.setSingleLine();
        ratingView.setIncludeFontPadding(false);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        String cardLabelColor = Base64DecryptUtils.decrypt(new byte[]{}, 47);
        countView.setTextColor(Color.parseColor(cardLabelColor));
        countView.setSingleLine();
        countView.setAlpha(0.7f);
        countView.setIncludeFontPadding(false);

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 234)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.4f));
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowView.setLayoutParams(arrowParams);

        // The description is half transparent by default; buildBackgroundLayout sets its alpha
        // back to 1.
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // sourceView, sizeView and versionView are used only by buildDetailLayout.
        sourceView = new TextView(context);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        String tagColor = HexDecryptUtils.decrypt(new byte[]{}, 156);
        sourceView.setTextColor(Color.parseColor(tagColor));
        sourceView.setSingleLine();
        sourceView.setAlpha(0.5f);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        String sizeColor = Base64DecryptUtils.decrypt(new byte[]{}, 248);
        sizeView.setTextColor(Color.parseColor(sizeColor));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        versionView = new TextView(context);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        String versionColor = Base64DecryptUtils.decrypt(new byte[]{}, 46);
        versionView.setTextColor(Color.parseColor(versionColor));
        versionView.setSingleLine();
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        // rightLayout spans the parent's height, sits 15 dp from the right and holds the
        // vertically centered action button; its generated id is what the text blocks reference
        // with LEFT_OF.
        rightLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionButton = new BaseClickCallbackView(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(buttonParams);

        rightLayout.setId(IdUtils.generateId());

        btParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btParam.addRule(RelativeLayout.CENTER_VERTICAL);
        btParam.rightMargin = DensityUtils.dip2px(context, 15);
        rightLayout.setLayoutParams(btParam);
        rightLayout.addView(actionButton);

        // Default widget listener on the action button; bindWidget clears it when a usable click
        // frame replaces it.
        actionButton.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Build content section with detail information
     *
     * @param adModel
     */
    private void buildDetailLayout(AdModel adModel) {
        // Used for video, interactive or hide-app-info ads that are detail style; like
        // buildTextLayout, but the second row shows source and size, and a third row shows the
        // version and a dislike control.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.addView(sourceView);

        View view = new View(context);
        LinearLayout.LayoutParams viewLayoutParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                        DensityUtils.dip2px(context, 10));
        viewLayoutParams.leftMargin = DensityUtils.dip2px(context, 7);
        viewLayoutParams.rightMargin = DensityUtils.dip2px(context, 7);
        view.setLayoutParams(viewLayoutParams);
        view.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 245)));
        bottomLayout.addView(view);
        bottomLayout.addView(sizeView);

        // In the third row, the version text has weight 1 so it takes the spare width and
        // ellipsizes when long, while the divider and the dislike view have weight 0.
        LinearLayout versionLayout = new LinearLayout(context);
        versionLayout.setOrientation(LinearLayout.HORIZONTAL);
        versionLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        versionParams.weight = 1;
        versionLayout.addView(versionView, versionParams);

        View versionDivider = new View(context);
        int dividerMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams versionDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        versionDividerParams.leftMargin = dividerMargin;
        versionDividerParams.rightMargin = dividerMargin;
        versionDividerParams.weight = 0;
        versionDivider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 127)));
        versionLayout.addView(versionDivider, versionDividerParams);

        LinearLayout.LayoutParams dislikeParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dislikeParams.weight = 0;

        dislikeView = new AdDislikeView(getContext());
        String dislikTextColor = HexDecryptUtils.decrypt(new byte[]{}, 246);
        dislikeView.setRoundStyle(Color.parseColor(dislikTextColor), 9);
        dislikeView.setId(IdUtils.generateId());
        versionLayout.addView(dislikeView, dislikeParams);

        textLayout.addView(titleView);
        int topMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        textLayout.addView(bottomLayout, layoutParams);
        LinearLayout.LayoutParams versionLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        versionLayoutParams.topMargin = topMargin;
        textLayout.addView(versionLayout, versionLayoutParams);

        clickBinding = ClickBindingUtils.bindClick(getContext(), textLayout, adModel, clickBinding, widgetClickListener);

        contentLayout.addView(logoView);
        contentLayout.addView(textLayout, textLayoutParams);
        contentLayout.addView(rightLayout);

        String adLogo = AdUtils.getIconUrl(adModel);
        loadImage(logoView, adLogo);

        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            if (adModel.isHideAppInfo()) {
                bottomLayout.setVisibility(GONE);
            } else {
                // Source text is the prefix plus the app name, cut to at most 8 characters in
                // total; e.g. a combined string of 12 characters keeps only its first 8, and an
                // empty name leaves sourceView without text.
                if (!TextUtils.isEmpty(appInfo.getAppName())) {
                    String srcText = appInfo.getAppName();
                    srcText = HexDecryptUtils.decrypt(new byte[]{}, 251) + srcText;

                    if (srcText.length() > 8) {
                        srcText = srcText.substring(0, 8);
                    }

                    sourceView.setText(srcText);
                }

                // Size is divided by 1024 with integer truncation and raised to at least 1; e.g.
                // 5,000,000 gives 4882, and 500 gives 0, which becomes 1.
                long size = appInfo.getSize();
                int kb = (int) (size / 1024);
                if (kb <= 0) {
                    kb = 1;
                }

                sizeView.setText(kb + HexDecryptUtils.decrypt(new byte[]{}, 80));
                versionView.setText(appInfo.getVersion());
                // In this layout the title comes from app info rather than media info, and only
                // when the app info rows are shown.
                AdJumpUtils.bindTitle(getContext(), adModel, titleView, appInfo.getTitle());
            }
        } else {
            bottomLayout.setVisibility(GONE);
        }

        // The dislike control is bound in every detail layout with the current cardStyle, even
        // when the app info rows are hidden.
        dislikeView.bindAd(adModel, cardStyle);

        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adModel);
    }

    @Override
    public void bindAd(AdModel adModel, int cardStyle) {
        // Model and style are stored before any view is built, because the click listeners and
        // dislikeView read these fields.
        this.adModel = adModel;
        this.cardStyle = cardStyle;

        initViews(getContext());

        // Without media info or images, only the text layout is built
        boolean isTextOnly = true;
        // Layout choice, e.g.: a video ad in detail style gets buildDetailLayout; an interactive
        // ad that is not detail style gets buildTextLayout; a plain ad with two image URLs gets
        // the image background; a plain ad with an empty list or no media info gets text-only.
        if (adModel.isVideoAd() || adModel.isInteractiveAd() || adModel.isHideAppInfo()) {
            if (AdTypeUtils.isDetailStyle(adModel)) {
                buildDetailLayout(adModel);
            } else {
                buildTextLayout(adModel);
            }
        } else {
            AdMediaInfo mediaInfo = adModel.getMediaInfo();
            if (mediaInfo != null) {
                isTextOnly = mediaInfo.getImageUrls() == null ||
                        mediaInfo.getImageUrls().size() <= 0;
            }
            if (isTextOnly) {
                buildTextOnlyLayout(adModel);
            } else {
                buildBackgroundLayout(adModel);
            }
        }


        // Custom close button
        buildCloseButton();
        // The widget and close icon are bound only after the content and close button exist, since
        // they add views into rightLayout and closeContainer.
        bindWidget(adModel);
        bindCloseIcon(adModel);

        // Clears the inherited pendingModel before handing the finished view and model to
        // onAdBound.
        pendingModel = null;
        onAdBound(this, adModel);
    }

    /**
     * Developer line shown next to the rating
     *
     * @param model
     * @return
     */
    private String getSubtitle(AdAppInfo model) {
        // Returns the developer name plus a suffix string, or a fixed fallback string when app
        // info is null or the developer is empty.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getDeveloper())) {
                return model.getDeveloper() + Base64DecryptUtils.decrypt(new byte[]{}, 117);
            }
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 41);
    }

    /**
     * Rounded corners
     */
    private Bitmap roundCorners(Bitmap srcBitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        final Rect rect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // Preset canvas is transparent
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(srcBitmap, rect, rectF, paint);

        return output;
    }

    /**
     * Loads the logo as a bitmap or as GIF data
     *
     * @param imageView
     * @param url
     */
    private void loadImage(final AdGifImageView imageView, String url) {
        // Each result is applied through View.post, so the image view is updated on the UI thread.
        ImageLoader.getInstance().loadWithCallback(url, new DownloadListener2() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onLoaded(final String url, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
                            imageView.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Chain information for this view, used in reporting.
     */
    @Override
    public String getAdAlpha() {
        return ViewHelper.buildViewChainInfo(this);
    }

    // Alpha of the action button
    @Override
    public String getBtnAlpha() {
        // The button alpha is returned as a string percent, while getCloseAlpha returns the same
        // kind of value as an int.
        return String.valueOf(ViewHelper.getAlphaPercent(actionButton));
    }

    // Get button coordinates
    @Override
    public String getBtnCoordinate() {
        return ViewHelper.getViewBounds(actionButton);
    }

    // Alpha of the close button
    @Override
    public int getCloseAlpha() {
        // Reports on closeView, the default close image, even when a custom close icon has taken
        // over its clicks.
        return ViewHelper.getAlphaPercent(closeView);
    }

    // Overlap of the close button
    @Override
    public String getCloseAreaCover() {
        return ViewHelper.getOverlapDescription(closeView);
    }

    // Get the coordinates of the close button
    @Override
    public String getCloseCoordinate() {
        return ViewHelper.getViewBounds(closeView);
    }

}
