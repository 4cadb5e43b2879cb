/*
 * Builds the ad card shown beside or below the media. It is a vertical content column holding an
 * info block (icon, title, description, score) and an action button, optionally followed by a top
 * or bottom panel. A caller picks a layout with one of the show methods and then calls bindAd,
 * which fills the info block, the button and any panel. The show call has to come first, or the
 * panel is never bound; setScene should also come before bindAd, because the button styling reads
 * the scene. Touch handling records the last finger-up coordinates and the touch timing, which
 * background clicks and the ClickStatusCallback queries then report, and once per attach a
 * pre-draw pass adjusts the title layout against the button according to the chosen style.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.BackgroundUtils;
import com.vivo.ad.endingcard.NativeAdInfoView;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomPanelView;
import com.vivo.mobilead.unified.base.view.AdBottomView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidgetView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AdCardView extends LinearLayout implements View.OnClickListener, S1View, ClickStatusCallback {
    private AdModel adInfo;
    private AdWidgetClickListener bgClickCallback;
    private LinearLayout contentLayout;
    private NativeAdInfoView infoView;
    private ClickableAdWidgetView actionButton;
    /**
     * Coordinates of the most recent ACTION_UP, both screen-relative (raw) and view-relative,
     * captured in dispatchTouchEvent and copied into the AdClickInfo built by onClick.
     */
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private int touchX = 0;
    private int touchY = 0;
    /**
     * Y of the last ACTION_DOWN seen by onTouchEvent, compared with the ACTION_UP Y to tell a drag
     * from a tap.
     */
    private float touchDownY;
    /**
     * Decoded marker that splits a tip text into its colored parts in applyHighlightDesc; the text
     * gets it appended when absent, so the split always finds an index.
     */
    private String separator = Base64DecryptUtils.decrypt(new byte[]{}, 136);
    private AdBottomView topCard;
    private AdBottomPanelView bottomCard;
    /**
     * Read by the pre-draw pass: 1 makes the title adjustment use BOTTOM, any other value
     * (showTopCard sets 2) uses RIGHT. Defaults to 1, so a card with no show call behaves like the
     * bottom layouts.
     */
    private int style = 1;
    private String presetText = HexDecryptUtils.decrypt(new byte[]{}, 102);
    private String storedText = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    private String extraText = Base64DecryptUtils.decrypt(new byte[]{}, 93);
    /**
     * Holds start and end coordinates, touch time and touch/click flags; the three
     * ClickStatusCallback methods answer from it.
     */
    private final TouchInfo touchState = new TouchInfo();
    private String title;
    /**
     * Runs at most once per attach: it unregisters itself before doing any work, and
     * onAttachedToWindow registers it again. Returning true lets the frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override // android.view.ViewTreeObserver.OnPreDrawListener
        public boolean onPreDraw() {
            AdCardView.this.getViewTreeObserver().removeOnPreDrawListener(AdCardView.this.preDrawListener);
            Context context = AdCardView.this.getContext();
            AdModel adInfo = AdCardView.this.adInfo;
            NativeAdInfoView infoView = AdCardView.this.infoView;
            TextView tvTitle = infoView.getTvTitle();
            String title = AdCardView.this.title;
            ClickableAdWidgetView actionButton = AdCardView.this.actionButton;
            AdCardView adCardView = AdCardView.this;
            // Pre-draw comes after layout, so the title and button already have measured sizes
            // here; the final argument and the position choice are passed straight through to the
            // adjustment.
            AdJumpUtils.adjustTitleLayout(context, adInfo, tvTitle, title, actionButton, adCardView, adCardView.style == 1 ? BackgroundUtils.Position.BOTTOM : BackgroundUtils.Position.RIGHT, 2);
            return true;
        }
    };
    /**
     * Scene code handed to the button styling in setDownloadBtn; InteractiveAdView sets 1 or 3
     * before binding.
     */
    private int scene;

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor ends here, so the content column, info view and button exist before any
     * setter can run.
     */
    public AdCardView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Captured at dispatch level so the coordinates are recorded even when a child view goes
        // on to consume the ACTION_UP; the event is always passed on unchanged.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.rawTouchX = (int) motionEvent.getRawX();
            this.rawTouchY = (int) motionEvent.getRawY();
            this.touchX = (int) motionEvent.getX();
            this.touchY = (int) motionEvent.getY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so each attach yields one title
        // adjustment and a detached card keeps no listener.
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no background callback a tap on the card does nothing. Otherwise the click info
        // built from the saved ACTION_UP coordinates is reported, then passed to the callback.
        if (this.bgClickCallback != null) {
            AdClickInfo adClickInfo = AdClickInfo.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, AdUrls.ClickType.BACKGROUND).setView(view);
            ClickReporter.reportClick(view, adClickInfo);
            this.bgClickCallback.onClick(view, adClickInfo);
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // DOWN stores the start point; UP stores the end point and marks touch time; CANCEL only
        // marks touch time. Other actions fall straight through to the default handling.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    this.touchState.setTouch(true, System.currentTimeMillis());
                }
            } else {
                this.touchState.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                this.touchState.setTouch(true, System.currentTimeMillis());
                // Returning true here skips the default handling, so the card's click never fires
                // after a vertical move: a 0.5 px wobble still counts as a tap, while a 3 px drag
                // does not.
                if (Math.abs(motionEvent.getY() - this.touchDownY) > 1.0f) {
                    return true;
                }
            }
        } else {
            this.touchDownY = motionEvent.getY();
            this.touchState.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setBgClick(AdWidgetClickListener adWidgetClickListener) {
        this.bgClickCallback = adWidgetClickListener;
        NativeAdInfoView nativeAdInfoView = this.infoView;
        // The info view's icon gets the same listener as the card background, so tapping the icon
        // is treated as a background click.
        if (nativeAdInfoView != null) {
            nativeAdInfoView.setIconClick(adWidgetClickListener);
        }
    }

    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        ClickableAdWidgetView clickableAdWidgetView = this.actionButton;
        if (clickableAdWidgetView != null) {
            clickableAdWidgetView.setOnAWClickListener(adWidgetClickListener);
        }
    }

    public void setDialogListener(AdFeedbackDialog.DialogCallback dialogCallback) {
    }

    public void setDownloadBtn(AdModel adModel) {
        ClickableAdWidgetView clickableAdWidgetView = this.actionButton;
        // Expects scene to be set already; fills the button text from the model and then styles it
        // for that scene.
        if (clickableAdWidgetView != null) {
            clickableAdWidgetView.setText(adModel);
            AdTextHelper.applyButtonStyle(getContext(), this.scene, adModel, this.actionButton);
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    private void initView() {
        // A generated id lets sibling layout rules refer to this card, and the card itself is the
        // click target for background taps. The column holds the info view and then the button; a
        // later show call appends its panel after them.
        setId(IdUtils.generateViewId());
        setOnClickListener(this);
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.contentLayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.contentLayout.setLayoutParams(layoutParams);
        this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(this.contentLayout);
        this.infoView = new NativeAdInfoView(getContext());
        this.contentLayout.addView(this.infoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        initActionButton(this.contentLayout);
    }

    public void resetInfo() {
        this.infoView.setDefaultDesc();
    }

    @Override // com.vivo.mobilead.listener.ClickStatusCallback
    public long getTouchTime() {
        return this.touchState.getTouchTime();
    }

    @Override // com.vivo.mobilead.listener.ClickStatusCallback
    public boolean isClicked() {
        return this.touchState.isClick();
    }

    @Override // com.vivo.mobilead.listener.ClickStatusCallback
    public boolean isTouchable() {
        return this.touchState.isTouch();
    }

    /**
     * Landscape layout: style 2 sends the title adjustment RIGHT, the column is pinned to the
     * bottom, and the description is forced to one ellipsized line at most 247 dp wide. Must
     * precede bindAd so topCard gets bound.
     */
    public void showTopCard() {
        this.topCard = new AdBottomView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 18.0f);
        this.contentLayout.addView(this.topCard, layoutParams);
        this.style = 2;
        this.contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(BackgroundUtils.createSideBackground(getContext(), 16.0f, HexDecryptUtils.decrypt(new byte[]{}, 196)));
        int sidePadding = DensityUtils.dip2px(getContext(), 23.3f);
        int bottomPadding = DensityUtils.dip2px(getContext(), 16.0f);
        this.contentLayout.setPadding(sidePadding, 0, sidePadding, bottomPadding);
        TextView descView = this.infoView.getDescView();
        if (descView != null) {
            descView.setMaxWidth(DensityUtils.dip2px(getContext(), 247.0f));
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }
        this.topCard.applyLandscapeStyle();
    }

    /**
     * Shorter variant with style 1: the button margins shrink from 21.3/18 dp to 17/14 dp and the
     * description is cut to one line. The cast relies on initActionButton having added the button
     * to the LinearLayout column.
     */
    public void showCompactTopCard() {
        this.topCard = new AdBottomView(getContext());
        this.contentLayout.addView(this.topCard, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.style = 1;
        this.contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(BackgroundUtils.createBottomBackground(getContext(), 16.0f, Base64DecryptUtils.decrypt(new byte[]{}, 48)));
        int sidePadding = DensityUtils.dip2px(getContext(), 30.0f);
        int bottomPadding = DensityUtils.dip2px(getContext(), 18.0f);
        this.contentLayout.setPadding(sidePadding, 0, sidePadding, bottomPadding);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.actionButton.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 17.0f);
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 14.0f);
        TextView descView = this.infoView.getDescView();
        if (descView != null) {
            descView.setMaxLines(1);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }
        this.topCard.applyCompactStyle();
    }

    /**
     * Uses AdBottomPanelView instead of AdBottomView and leaves the description as is; it is the
     * only layout that sets top padding (29.6 dp).
     */
    public void showBottomCard() {
        this.bottomCard = new AdBottomPanelView(getContext());
        this.contentLayout.addView(this.bottomCard, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.style = 1;
        this.contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(BackgroundUtils.createBottomBackground(getContext(), 16.0f, HexDecryptUtils.decrypt(new byte[]{}, 83)));
        int sidePadding = DensityUtils.dip2px(getContext(), 46.3f);
        int topPadding = DensityUtils.dip2px(getContext(), 29.6f);
        int bottomPadding = DensityUtils.dip2px(getContext(), 16.0f);
        this.contentLayout.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
    }

    /**
     * Scroll clicks are turned off on the button. Its default margins of 21.3 dp above and 18 dp
     * below are overridden only by showCompactTopCard.
     */
    private void initActionButton(LinearLayout linearLayout) {
        ClickableAdWidgetView clickableAdWidgetView = new ClickableAdWidgetView(getContext());
        this.actionButton = clickableAdWidgetView;
        clickableAdWidgetView.applyCardStyle();
        this.actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 18.0f);
        linearLayout.addView(this.actionButton, layoutParams);
    }

    public void bindAd(@NonNull AdModel adModel, String source) {
        this.adInfo = adModel;
        this.title = AdUtils.getTitle(adModel);
        // App ads that carry app info show the app name in place of the generic title.
        if (AdTypeUtils.isAppAd(adModel) && adModel.getAppInfo() != null) {
            this.title = adModel.getAppInfo().getAppName();
        }
        String desc = AdUtils.getDescription(adModel);
        AdAppInfo appInfo = adModel.getAppInfo();
        String iconUrl = AdUtils.getIconUrl(adModel);
        Bitmap bitmap;
        // URLs with the decoded suffix are fetched through the image loader and the icon starts as
        // null; the loaded bytes or file are posted to the view so loadIcon runs on its thread.
        // Other URLs are read directly from the file cache.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
            ImageLoader.getInstance().loadWithCallback(iconUrl, new DownloadListener2() {
                @Override // com.vivo.mobilead.util.image.loader.callback.DownloadListener2
                public void onLoaded(final String url, final byte[] data, final File file) {
                    super.onLoaded(url, data, file);
                    AdCardView.this.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.thread.SafeRunnable
                        public void safelyRun() {
                            AdCardView.this.infoView.loadIcon(data, file);
                        }
                    });
                }
            });
            bitmap = null;
        } else {
            bitmap = FileCache.getInstance().getBitmap(iconUrl);
        }
        this.infoView.setIcon(bitmap);
        this.infoView.setTitle(this.title);
        this.infoView.setDesc(desc);
        // Without app info the defaults are score -1, an empty count and size 0. For app ads, a
        // score of exactly -1 hides the score row, and any other value, 0 included, shows score,
        // download count and size. Non-app ads hide the score entirely.
        float score = appInfo != null ? appInfo.getScore() : -1.0f;
        String downloadCount = appInfo != null ? appInfo.getDownloadCount() : "";
        long appSize = appInfo != null ? appInfo.getAppSize() : 0L;
        if (AdTypeUtils.isAppAd(adModel)) {
            if (score == -1.0f) {
                this.infoView.setLlScoreState(false);
            } else {
                this.infoView.setLlScoreState(true);
                this.infoView.setScore(score);
                this.infoView.setDownloadCount(downloadCount);
                this.infoView.setAppSize(appSize);
            }
        } else {
            this.infoView.hideScore();
        }
        setDownloadBtn(adModel);
        // Panels are bound only if a show method created them before this call.
        AdBottomView adBottomView = this.topCard;
        if (adBottomView != null) {
            adBottomView.bindAd(adModel, true, source);
        }
        AdBottomPanelView bottomPanelView = this.bottomCard;
        if (bottomPanelView != null) {
            bottomPanelView.bindAd(adModel, true, source);
        }
    }

    public void applyHighlightDesc(AdModel adModel) {
        // Only the first material's tip text is used; the method returns quietly when the material
        // info, the list or the tip is missing or empty.
        if (adModel.getMaterialInfo() == null || adModel.getMaterialInfo().getMaterials() == null) {
            return;
        }
        List<AdMaterial> materials = adModel.getMaterialInfo().getMaterials();
        if (materials.size() <= 0) {
            return;
        }
        AdMaterial adMaterial = materials.get(0);
        if (adMaterial != null && adMaterial.getTipText() != null && !adMaterial.getTipText().isEmpty()) {
            String text = adMaterial.getTipText();
            // When the advertised app is installed, the shown text is replaced and the model's
            // material is changed too: its tip type becomes 10 and its tip text is overwritten, so
            // later readers of the model see the new values.
            if (adModel.getAppInfo() != null && adModel.getMaterialInfo() != null && PackageUtils.isAppInstalled(getContext(), adModel.getAppInfo().getPackageName())) {
                text = Base64DecryptUtils.decrypt(new byte[]{}, 99);
                adMaterial.setTipType(10);
                adMaterial.setTipText(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            }
            String shownText = text;
            // Appending the separator guarantees that the indexOf below finds it.
            if (!shownText.contains(this.separator)) {
                shownText = text + this.separator;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(shownText);
            // Three colors split around the separator. With the separator at index 5 of a
            // 12-character text, the first color spans 0 to 5, the second 5 to 7 (two characters
            // from the separator) and the third 7 to 12.
            int indexOf = shownText.indexOf(this.separator);
            if (indexOf != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 61))), 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 24))), indexOf, indexOf + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 42))), indexOf + 2, shownText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.infoView.showTip(spannableStringBuilder);
            }
        }
    }
}
