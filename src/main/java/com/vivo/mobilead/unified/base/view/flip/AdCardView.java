/*
 * Builds a card-style ad for either video or image material. The card sits inside one of two
 * animated containers: style 52 gets a ScrollHintView, and any other style gets a FlipCardView.
 * computeSizes chooses the container and builds a vertical content column with
 * createContentLayout. That column holds the material card with its overlays, a title, an optional
 * app row and an action button. onContentReady is held back until the container's animation ends
 * or animation is turned off, both tracked by animationDone. onImageLoaded fills the image, adds a
 * blurred backdrop and then reports the material as ready.
 */
package com.vivo.mobilead.unified.base.view.flip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.ProgressBar;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.bottombar.AdBottomBarView;
import com.vivo.mobilead.unified.base.view.clickable.BaseClickCallbackView;
import com.vivo.mobilead.unified.base.view.clickable.ExceptionSafeClickView;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ExecutorHolder;
import com.vivo.mobilead.util.ColorUtils;

/**
 * 卡片样式的视频和图片广告
 */
public class AdCardView extends AdBottomBarView {

    /**
     * Animated container chosen in computeSizes; it is null before then, which is why
     * setAnimationEnable checks it.
     */
    private AnimatedFlipBase flipView;

    /**
     * Set only on the image-material path, so on the video path onImageLoaded skips assigning the
     * bitmap.
     */
    private ImageView materialImage;

    /**
     * style is stored after the chained constructors return, so anything those constructors run
     * sees style as 0; computeSizes reads it later to pick the container.
     */
    public AdCardView(@NonNull Context context, int style) {
        this(context, null);
        this.style = style;
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerWidth() {
        // Card width is 268 dp multiplied by scale, so scale 0.5 gives 134 dp; createContentLayout
        // also uses it for the column and card widths.
        return DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public int getMaterialContainerHeight() {
        // Height is 214.33 dp times scale, about 0.8 of the width, so the material keeps a fixed
        // aspect.
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public ProgressBar createProgressBar(Context context) {
        // Padding is 4 dp left and right and 2 dp top and bottom, unscaled, with white text at
        // size 10.
        ProgressBar progressBar = new ProgressBar(context);
        int paddingH = DensityUtils.dip2px(getContext(), 4);
        int paddingV = DensityUtils.dip2px(getContext(), 2);
        progressBar.setPadding(paddingH, paddingV, paddingH, paddingV);
        progressBar.setTextStyle(10, Color.WHITE);
        return progressBar;
    }

    @Override
    public GradientDrawable createBackground(float[] cornerRadius) {
        // Keeps the corner radii from the parent's drawable and replaces only its fill colour.
        GradientDrawable drawable = super.createBackground(cornerRadius);
        drawable.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 44)));
        return drawable;
    }

    @Override
    public void computeSizes(AdModel adModel, AdParams adParams) {
        // createContentLayout reads the model and adParams fields rather than these arguments, so
        // the parent step must run first.
        super.computeSizes(adModel, adParams);

        // A null adParams yields an empty suffix instead of a null string for handleInstallApp.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();

        // decide background according to ad model
        setBackgroundColor(AdUtils.getBackgroundColor(adModel));

        // Install handling is applied to the container before the card is built, and only for app
        // ads.
        if (AdTypeUtils.isAppAd(adModel)) {
            handleInstallApp(container, adModel, sourceAppend);
        }
        // decide container
        LinearLayout contentLayout = createContentLayout();

        // Style 52 pads the scroll view (32.67 dp sides, 48 dp top and bottom, scaled) and adds
        // the column as a direct child. Other styles hand the column to FlipCardView.addContent,
        // which places it on the back layer.
        if (style == 52) {
            contentLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 222)));

            flipView = new ScrollHintView(getContext());

            int horizontalPadding = DensityUtils.dip2px(getContext(), 32.67f * scale);
            int verticalPadding = DensityUtils.dip2px(getContext(), 48 * scale);
            flipView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            flipView.addView(contentLayout);
        } else {
            flipView = new FlipCardView(getContext(), scale);
            contentLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 159)));
            flipView.addContent(contentLayout);
        }
        // Clears this view's own padding so the animated container is not inset.
        setPadding(0, 0, 0, 0);

        // Without this listener, animationDone stays false and onContentReady never reaches the
        // parent while animation is enabled.
        flipView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                onContentReady();
            }
        });
        // The listener is already set, so FlipCardView's next startAnimation attaches it to the
        // animator it creates.
        container.addView(flipView);
        applyPrimaryColor(ColorUtils.parseColor(AdUtils.getButtonColor(adModel)));
    }

    /**
     * Builds the column top to bottom: material card with an ad mark and play button overlay,
     * title, app row for app ads, action button, then an optional extra button. The spacing of 12
     * dp times scale is reused as the margin throughout.
     */
    private LinearLayout createContentLayout() {
        int spacing = DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        // 内容垂直排列
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // 素材容器区域 start
        // update material container according to material type
        if (AdTypeUtils.getMaterialType(model) == 4) {
            // Material type 4 takes the video branch; every other type is treated as an image.
            materialType = 0;
            // video layout
            cardContainer = createVideoContainer();

            materialView = createVideoView();
            AdParams adParams = this.adParams;
            // A missing adParams gives a null mute flag rather than false, leaving the choice to
            // bindData.
            Boolean isMute = adParams != null ? adParams.getAudioFocus() : null;
            materialView.bindData(model, adParams == null ? "" : adParams.getSourceAppend(), HexDecryptUtils.decrypt(new byte[]{}, 10), isMute);
            // video layout
            cardContainer.addView(materialView, new LinearLayout.LayoutParams(materialView.getLayoutParams()));
            // set click events
            cardContainer.setOnADWidgetClickListener(clickListener);
            // click monitor
            bindClickMonitor(materialView, model);
        } else {
            // image layout
            materialType = 0;
            // The image branch leaves the ImageView empty; the bitmap arrives later through
            // onImageLoaded.
            cardContainer = createImageContainer();

            materialImage = createImageView();
            cardContainer.addView(materialImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // set click events
            cardContainer.setOnADWidgetClickListener(clickListener);
            // click monitor
            bindClickMonitor(cardContainer, model);
        }

        // The card is fixed to the material container size, so the overlays below are positioned
        // inside those bounds.
        contentLayout.addView(cardContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(),
                getMaterialContainerHeight()));

        // 素材容器区域 end
        // 素材容器覆盖层 start

        bindMaterial(model);

        // Ad mark is pinned top-left, inset by the spacing on the top and left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = spacing;
        params.leftMargin = spacing;
        cardContainer.addView(createAdMarkView(model, adParams), params);

        // Play button is a 24 dp square aligned to the right edge, with spacing above and to its
        // right.
        int playButtonSize = DensityUtils.dp2px(getContext(), 24 * scale);
        RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(playButtonSize, playButtonSize);
        playButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playButtonParams.setMargins(0, spacing, spacing, 0);
        cardContainer.addView(createPlayButton(), playButtonParams);

        TextView titleView = createTitleView(2, model);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Title gets spacing on the left, top and right, with no bottom margin.
        titleParams.setMargins(spacing, spacing, spacing, 0);
        contentLayout.addView(titleView, titleParams);
        // 素材容器覆盖层 end

        // 安装应用提示语
        if (AdTypeUtils.isAppAd(model)) {
            // App row is full width and 24 dp tall (scaled), inset by spacing on the top and both
            // sides.
            LinearLayout downloadFlag = createTitleRow();

            LinearLayout.LayoutParams downloadFlagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * scale));
            downloadFlagParams.topMargin = spacing;
            downloadFlagParams.leftMargin = spacing;
            downloadFlagParams.rightMargin = spacing;
            contentLayout.addView(downloadFlag, downloadFlagParams);
        }

        // 按钮区域 start
        actionButton = new BaseClickCallbackView(getContext());
        actionButton.applyDefaultStyle();
        actionButton.setText(model);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        actionButton.setOnAWClickListener(clickListener);
        // 控制按钮宽度和高度
        int buttonWidth = DensityUtils.dip2px(getContext(), 244 * scale);
        int buttonHeight = DensityUtils.dip2px(getContext(), 48 * scale);
        actionButton.setWidth(buttonWidth);
        actionButton.setHeight(buttonHeight);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

        contentLayout.addView(actionButton, buttonParams);
        // When the extra button is shown, it sits 8 dp below the action button. Otherwise the
        // action button takes a 28 dp bottom margin so the column does not end flush against it.
        if (ExecutorHolder.shouldShowExtraButton(parent, contentLayout, model)) {
            // 二次外露按钮
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale));
            btnParam.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            btnParam.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = ExecutorHolder.addExtraButton(parent, contentLayout, btnParam, model, (int) (12 * scale), extraView, clickListener);
        } else {
            buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
        }

        // Runs after the button is added, so the text binding overrides the earlier
        // setText(model).
        AdTextHelper.bindButtonText(parent, 5, model, actionButton);

        return contentLayout;
    }

    /**
     * Releases onContentReady. It is set true by the container's end callback, or directly when
     * animation is disabled.
     */
    private boolean animationDone;
    /**
     * Container selector taken from the first constructor; 52 means the scroll-hint container.
     */
    private int style;

    @Override
    public int[] getMinSize() {
        // Fixed two-value minimum size, returned as a new array on each call.
        return new int[]{240, 377};
    }

    @Override
    public void onImageLoaded(String path, Bitmap image) {
        // A null or recycled bitmap skips the image and the blur. Readiness is still reported,
        // passing true only when the material is video (type 4).
        if (image == null || image.isRecycled()) {
            onMaterialReady(AdTypeUtils.getMaterialType(model) == 4);
            return;
        }

        // On the video path materialImage is null, so neither the material nor the preview image
        // is updated.
        if (materialImage != null) {
            materialImage.setImageBitmap(image);
            if (this.previewImage != null) {
                previewImage.setImageBitmap(image);
            }
        }

        // The blur input is cut to a third of the card in each axis, e.g. a 536 by 428 px card
        // gives 178 by 142 px (integer division).
        Bitmap imageIn = BlurUtils.scale(image, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        // Both callbacks end in onMaterialReady(true), so a failed blur does not stall loading. On
        // success the blurred image goes in at child index 0, behind the card's other children.
        BlurUtils.blur(imageIn, 3f, 50, new BlurUtils.Callback() {

            @Override
            public void onBlurred(Bitmap blurred) {
                if (cardContainer != null) {
                    ImageView blurBg = new ImageView(getContext());
                    blurBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    blurBg.setImageBitmap(blurred);
                    cardContainer.addView(blurBg, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                onMaterialReady(true);
            }

            @Override
            public void onFailed() {
                onMaterialReady(true);
            }
        });
    }

    @Override
    public void onContentReady() {
        // Ignores calls until the animation has ended; the end listener or setAnimationEnable
        // calls this again.
        if (!animationDone) {
            return;
        }
        super.onContentReady();
    }

    /**
     * Disabling animation makes the container jump to its end state and sets animationDone at
     * once. Enabling resets the flag so content waits for the end callback. The flag changes even
     * when flipView is still null.
     */
    public void setAnimationEnable(boolean animationEnable) {
        if (flipView != null) {
            flipView.setAnimationEnable(animationEnable);
        }
        animationDone = !animationEnable;
    }

    /**
     * Builds a 24 dp icon with the shared click listener, then one line of 12 dp text with an
     * ellipsis. The final text is the app name, so model.getAppInfo() must be non-null here.
     */
    private LinearLayout createTitleRow() {
        int iconSize = DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout downloadFlag = new LinearLayout(getContext());

        ExceptionSafeClickView imageView = new ExceptionSafeClickView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
        imageView.setOnADWidgetClickListener(clickListener);
        downloadFlag.addView(imageView, iconSize, iconSize);
        loadIcon(imageView, AdUtils.getIconUrl(model));


        TextView infoView = new TextView(getContext());
        infoView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 39)));
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        infoView.setMaxLines(1);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setIncludeFontPadding(false);
        String text = AdUtils.getTitle(model);
        infoView.setText(text);
        infoView.setText(model.getAppInfo().getAppName());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between icon and text is 8 dp times scale.
        textViewParams.leftMargin = DensityUtils.dip2px(getContext(), 2 * 4 * scale);
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        downloadFlag.addView(infoView, textViewParams);
        return downloadFlag;
    }

    /**
     * The 8 dp icon is centred on a rounded background with a 12 dp radius. The container is
     * stored in the playButton field as well as returned.
     */
    private RelativeLayout createPlayButton() {
        int iconSize = DensityUtils.dip2px(getContext(), 8 * scale);
        playButton = new RelativeLayout(getContext());
        playButton.setContentDescription(Base64DecryptUtils.decrypt(new byte[]{}, 250));

        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(DrawableUtils.getDrawable(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 129)));

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.addView(imageView, iconParams);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // playClickListener is read at click time, so it can be assigned after the button
                // is built.
                playClickListener.onClick(v);
            }
        });

        int radius = DensityUtils.dip2px(getContext(), 12 * scale);
        // GradientDrawable takes x and y radii for each of the four corners, so eight equal values
        // round every corner evenly.
        float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 191)));
        drawable.setCornerRadii(radiusArray);
        playButton.setBackground(drawable);
        return playButton;

    }
}
