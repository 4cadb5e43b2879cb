/*
 * Builds, in code, a centred vertical column: icon, title, description, a hidden tip line, a score
 * row, an action button and a bottom view. bindAd fills these from an AdModel, and showTipText or
 * showDefaultTip later replace the description with a coloured tip line. Touch handling runs on
 * two paths. dispatchTouchEvent stores the last ACTION_UP coordinates that onClick puts into an
 * AdClickInfo, while onTouchEvent records start, end and timing into a TouchInfo read through the
 * interface getters. On each attach a pre-draw listener passes the title and button to
 * AdJumpUtils.prepareViews once.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.RatingBar;
import com.vivo.ad.endingcard.widget.style.ViewStyle;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog.DialogCallback;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.AdWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.ClickHandlerView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidgetView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AppInfoView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {
    private ClickHandlerView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private RatingBar ratingView;
    private TextView scoreView;
    private TextView sizeView;
    private TextView categoryView;
    private ClickableAdWidgetView actionButton;
    private LinearLayout contentLayout;
    private TextView descView;
    private TextView extraView;
    private LinearLayout.LayoutParams descParams;
    private AdBottomView bottomView;
    private AdWidgetClickListener clickListener;
    /**
     * Window-relative and screen coordinates of the most recent ACTION_UP. Until the first release
     * arrives they stay 0, and onClick reports 0s.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private Context mContext;
    /**
     * Y of the last ACTION_DOWN. onTouchEvent compares it with the ACTION_UP position to tell a
     * click from a move.
     */
    private float downY;
    private AdModel adItem;

    private String presetText = HexDecryptUtils.decrypt(new byte[]{}, 206);
    private String defaultText = Base64DecryptUtils.decrypt(new byte[]{}, 98);
    private String extraText = HexDecryptUtils.decrypt(new byte[]{}, 86);

    private String placementId;
    private int scene;
    /**
     * Final and shared by onTouchEvent and the three ClickStatusCallback getters. It holds the
     * gesture's start and end points and the time of the last up or cancel.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Splits tip text into coloured parts. showTipText appends it when it is missing, so the
     * marker is always found.
     */
    private String splitMarker = Base64DecryptUtils.decrypt(new byte[]{}, 27);
    /**
     * Set by bindAd and read by the pre-draw listener, so prepareViews gets whatever title was
     * bound before the first draw.
     */
    private String titleText = "";
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first makes prepareViews run once per attach; onAttachedToWindow
            // adds it again. Returning true lets the frame draw.
            AppInfoView.this.getViewTreeObserver().removeOnPreDrawListener(this);
            AdJumpUtils.prepareViews(AppInfoView.this.getContext(), adItem, titleView, titleText, actionButton, AppInfoView.this, ViewStyle.APP_INFO, 2);
            return true;
        }
    };

    public AppInfoView(Context context) {
        this(context, null);
    }

    /**
     * Rounds to one decimal with a floor of 4.0. For example 4.36 becomes 43.6, rounds to 44 and
     * shows 4.4, while 3.64 gives 3.6 and is raised to 4.0.
     */
    private void setAppTextScore(float score) {
        float round = (float) Math.round(score * 10.0f);
        float shownScore = round / 10.0f;
        if (shownScore < 4.0f) {
            shownScore = 4.0f;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(shownScore));
        }
    }

    /**
     * INVISIBLE rather than GONE, so a hidden score row still keeps its space and the button does
     * not move up.
     */
    private void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Coordinates are stored before children get the event, so onClick, which runs after the
        // release, sees this gesture's position.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) motionEvent.getRawX();
            rawTouchY = (int) motionEvent.getRawY();
            touchX = (int) motionEvent.getX();
            touchY = (int) motionEvent.getY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Built from the last stored release position and marked as a BACKGROUND click. It is
            // reported to ClickReporter before the listener gets it.
            AdClickInfo clickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, AdUrls.ClickType.BACKGROUND).setView(view);
            ClickReporter.report(view, clickInfo);
            clickListener.onWidgetClick(view, clickInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so a listener that never fired does
        // not stay on the tree.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                // End point and time are recorded before the move check, so TouchInfo is updated
                // even when the release is consumed.
                touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // A vertical move between down and up is consumed instead of being treated as a click
                if (Math.abs(motionEvent.getY() - downY) > 1.0f) {
                    return true;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancel stamps the touch time but keeps no end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
            }
        } else {
            // Start point and downY are both taken here; the ACTION_UP branch needs downY for its
            // move check.
            downY = motionEvent.getY();
            touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * One listener serves both the whole-panel click path in onClick and the icon.
     */
    public void setBgClick(AdWidgetClickListener adWidgetClickListener) {
        this.clickListener = adWidgetClickListener;
        iconView.setOnADWidgetClickListener(adWidgetClickListener);
    }

    /**
     * The button is created in the constructor, so the null check passes once construction has
     * finished.
     */
    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        AdWidgetView adWidgetView = this.actionButton;
        if (adWidgetView != null) {
            adWidgetView.setOnAWClickListener(adWidgetClickListener);
        }
    }

    public AppInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor ends here, and the child views are built at once, so setters and bindAd
     * work right after construction.
     */
    public AppInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    /**
     * The order of the addView calls sets the top-to-bottom order of the column.
     */
    private void initViews(Context context) {
        mContext = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        iconView = new ClickHandlerView(context, DensityUtils.dip2px(context, 16.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 65.33f),
                DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(layoutParams);
        contentLayout.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12.0f);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181.0f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(HexDecryptUtils.decrypt(new byte[]{}, 159), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleView.setTextColor(Color.BLACK);
        contentLayout.addView(titleView);

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4.0f);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4.0f);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12.0f));
        descView.setMaxLines(2);
        // Orientation is read once, at construction: 480 dp in landscape and 300 dp in portrait.
        // Rotating later does not change it.
        descView.setMaxWidth(DensityUtils.dip2px(context, ScreenUtils.isLandscape(getContext()) ? 480.0f : 300.0f));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 214)));
        contentLayout.addView(descView);

        extraView = new TextView(getContext());
        LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        extraParams.gravity = Gravity.CENTER;
        extraParams.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        extraParams.bottomMargin = DensityUtils.dip2px(getContext(), 8.0f);
        extraView.setLayoutParams(extraParams);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        extraView.setLines(1);
        extraView.setEllipsize(TextUtils.TruncateAt.END);
        extraView.setTypeface(Typeface.DEFAULT_BOLD);
        extraView.setPadding(DensityUtils.dip2px(getContext(), 10.0f), 0, DensityUtils.dip2px(getContext(), 10.0f), 0);
        // Stays GONE until showTipText or showDefaultTip shows it and hides descView instead.
        extraView.setVisibility(View.GONE);
        contentLayout.addView(extraView, extraParams);

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreParams);
        contentLayout.addView(scoreLayout, scoreParams);

        ratingView = new RatingBar(context);
        // These margins are applied to scoreView, not the rating bar, which puts a 3 dp gap
        // between the stars and the number.
        ViewGroup.MarginLayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 106)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        scoreLayout.addView(ratingView);
        scoreLayout.addView(scoreView, ratingParams);

        View firstDivider = new View(context);
        View secondDivider = new View(context);
        // One params object is shared by both dividers: each is 1 by 8 dp with 5 dp on either
        // side.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0f),
                DensityUtils.dip2px(context, 8.0f));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5.0f);

        firstDivider.setLayoutParams(dividerParams);
        firstDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 64)));
        secondDivider.setLayoutParams(dividerParams);
        secondDivider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 1)));

        categoryView = new TextView(context);
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        categoryView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 145)));
        Drawable drawable = DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 8));
        if (drawable != null) {
            // The drawable's minimum width and intrinsic height are treated as dp values and
            // converted to pixels for its bounds.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            categoryView.setCompoundDrawables(drawable, null, null, null);
            categoryView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0f));
        }

        scoreLayout.addView(firstDivider);
        scoreLayout.addView(categoryView);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        sizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
        scoreLayout.addView(secondDivider);
        scoreLayout.addView(sizeView);

        actionButton = new ClickableAdWidgetView(context);
        // Button style is fixed by the orientation at construction time, unlike bottomView, which
        // bindAd restyles.
        if (ScreenUtils.isLandscape(context)) {
            actionButton.setLandscapeStyle();
        } else {
            actionButton.setPortraitStyle();
        }
        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        btnParams.bottomMargin = DensityUtils.dip2px(getContext(), 12.0f);
        contentLayout.addView(actionButton, btnParams);

        bottomView = new AdBottomView(context);
        contentLayout.addView(bottomView);

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, contentParams);
        // Makes the whole panel clickable, so a tap outside the button and icon goes to onClick.
        setOnClickListener(this);
    }

    /**
     * Binds the model's icon, title, description, score row, button text and bottom view. It can
     * be called on an already built view, but setScene should come first because the button update
     * reads the scene.
     */
    public void bindAd(@NonNull AdModel adModel, String placementId) {
        this.adItem = adModel;
        this.placementId = placementId;
        String imageUrl = AdUtils.getIconUrl(adModel);
        Bitmap bitmap = null;
        // URLs with this suffix load asynchronously, and the result is posted to the UI thread.
        // Any other URL, empty ones included, is looked up in FileCache at once.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
            ImageLoader.getInstance().loadWithCallback(imageUrl, new DownloadListener2() {
                @Override
                public void onSuccess(String url, byte[] data, File file) {
                    super.onSuccess(url, data, file);
                    AppInfoView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(data, file);
                        }
                    });
                }
            });
        } else {
            bitmap = FileCache.getInstance().getBitmap(imageUrl);
        }
        // Runs in both branches. On the async path the bitmap is still null, so the icon stays
        // empty until the posted setImageData runs.
        iconView.setImageBitmap(bitmap);

        titleText = AdUtils.getTitle(adModel);
        // For app ads with app info, the app name replaces the generic title.
        if (AdTypeUtils.isAppAd(adModel)) {
            AdAppInfo titleInfo = adModel.getAppInfo();
            if (titleInfo != null) {
                titleText = titleInfo.getName();
            }
        }
        titleView.setText(titleText);
        descView.setText(AdUtils.getDescription(adModel));

        AdAppInfo appInfo = adModel.getAppInfo();
        long size = 0;
        String category;
        // -1 marks "no score", and without app info it stays at -1.
        float score = -1.0f;
        if (appInfo != null) {
            score = appInfo.getScore();
            category = appInfo.getCategory();
            size = appInfo.getSize();
        } else {
            category = "";
        }

        // The score row shows only for app ads that have a score. Category and size are set only
        // in that case, so a later bind that hides the row leaves the old text behind.
        if (AdTypeUtils.isAppAd(adModel)) {
            if (score == -1.0f) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingView.setRating(score);
                setAppTextScore(score);
                categoryView.setText(category);
                try {
                    // The size is divided by 1024 with integer division, e.g. 5,242,880 gives
                    // 5120, and a unit suffix is appended.
                    sizeView.setText((size / 1024) + HexDecryptUtils.decrypt(new byte[]{}, 209));
                } catch (Exception e) {
                }
            }
        } else {
            setLlScoreState(false);
        }

        // The button text comes from the model first, and AdTextHelper then adjusts the button for
        // the current scene.
        actionButton.setText(adModel);
        AdTextHelper.updateButton(getContext(), scene, adModel, actionButton);
        bottomView.bindAd(adItem, true, this.placementId);
        bottomView.refresh(adItem, this.placementId);

        // The bottom view's style follows the orientation at bind time.
        if (ScreenUtils.isLandscape(mContext)) {
            bottomView.setLandscapeStyle();
        } else {
            bottomView.setPortraitStyle();
        }
    }

    /**
     * Returns with no change when the first material is missing or its text is null or empty.
     */
    public void showTipText(AdModel adModel) {
        if (adModel.getMaterialGroup() == null || adModel.getMaterialGroup().getMaterials() == null) {
            return;
        }
        List<AdMaterial> materials = adModel.getMaterialGroup().getMaterials();
        if (materials == null || materials.size() <= 0) {
            return;
        }
        AdMaterial adMaterial = materials.get(0);
        if (adMaterial == null || adMaterial.getText() == null || adMaterial.getText().isEmpty()) {
            return;
        }
        String tipText = adMaterial.getText();
        // When the advertised package is already installed, the tip is replaced. The first
        // material is also changed in place, to type 10 with new text, so other readers of the
        // model see the change.
        if (adModel.getAppInfo() != null && adModel.getMaterialGroup() != null && PackageUtils.isInstalled(getContext(), adModel.getAppInfo().getPackageName())) {
            tipText = HexDecryptUtils.decrypt(new byte[]{}, 111);
            adMaterial.setType(10);
            adMaterial.setText(HexDecryptUtils.decrypt(new byte[]{}, 44));
        }
        if (!tipText.contains(splitMarker)) {
            tipText = tipText + splitMarker;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tipText);
        // For example, with the marker at index 5 in a 12-character tip, the spans cover [0,5),
        // [5,7) and [7,12).
        int indexOf = tipText.indexOf(splitMarker);
        if (indexOf == -1) {
            return;
        }
        // The text before the marker, the marker itself and the rest each get their own colour
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 91))), 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194))), indexOf, indexOf + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 139))), indexOf + 2, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tip line replaces the description, the same swap that showDefaultTip makes.
        extraView.setText(spannableStringBuilder);
        extraView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    public void showDefaultTip() {
        // Fills a format template with three arguments and shows the result in place of the
        // description.
        extraView.setText(TextFormatUtils.format(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 73)));
        extraView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    /**
     * These three getters report the gesture state recorded by onTouchEvent.
     */
    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    public void setDialogListener(DialogCallback dialogCallback) {
    }

    /**
     * Read by bindAd when it updates the action button; AdContentView passes 3 or 1.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
