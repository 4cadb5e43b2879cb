/*
 * Builds and fills a native ad card: a rounded vertical content container holding the app icon, an
 * app info row, a two-color title, a call-to-action button and, once data is set, a media view.
 * The constructor creates every child through initViews. setAdData then loads the icon image
 * asynchronously, fills the texts and button styling, and binds and appends the media view. Touch
 * coordinates recorded in onInterceptTouchEvent are read by the icon and container click handlers,
 * which forward area clicks to the ButtonClickListener; the button forwards its own clicks. A
 * one-shot pre-draw listener, installed on each attach, lets AdJumpUtils adjust the layout after
 * measuring.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.endingcard.BackgroundUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ad.view.ButtonClickListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdMediaView;
import com.vivo.mobilead.unified.base.view.clickable.ClickHandlerView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackLinearLayout;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class NativeAdCardView extends LinearLayout {
    /**
     * Null until setAdData; the click handlers check ClickUtils.canClick(adData) and
     * updateTitleText checks for null before use.
     */
    private AdModel adData = null;
    private ClickHandlerView iconView;
    private ClickableAdWidgetView adButton;

    private TextView nameView;
    private TextView infoView;
    private TextView sizeView;
    private TextView titleView;
    private LinearLayout infoLayout;

    private TouchTrackLinearLayout contentLayout = null;
    private AdMediaView videoView;
    private ButtonClickListener btnListener;
    /**
     * Title text shown before data arrives. setAdData replaces it with the first material's
     * non-empty text, and updateTitleText replaces it with a fixed string when the app is
     * installed.
     */
    private String adText = Base64DecryptUtils.decrypt(new byte[]{}, 173);
    /**
     * Read in onLayout: 0 selects a full-width container with an 18dip title, and 1 selects a
     * 233dp container width with a 16dip title. Any other value leaves the last params untouched.
     */
    private int layoutOrientation = 0;
    /**
     * Appended to adText when absent; its first two characters get their own color span in
     * updateTitleText.
     */
    private String highlightText = HexDecryptUtils.decrypt(new byte[]{}, 94);
    /**
     * Pointer coordinates captured by onInterceptTouchEvent and passed to AdClickInfo.create by
     * the icon and container click handlers.
     */
    protected int downRawX;
    protected int downRawY;
    protected int downX;
    protected int downY;
    /**
     * Passed to AdTextHelper.applyButtonText, so setScene must run before setAdData to affect the
     * button text.
     */
    private int scene;
    private AdFeedbackDialog.DialogCallback permissionListener;
    public NativeAdCardView(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registered on each attach; the listener removes itself on its first pre-draw, so the
        // layout adjustment runs once per attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the ACTION_UP position is stored. Click listeners fire after the up event, so they
        // read the coordinates of the gesture that triggered them. The superclass result is
        // returned, so interception behaves as in LinearLayout.
        if(event.getAction() == MotionEvent.ACTION_UP){
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and title size follow layoutOrientation and are reapplied after every layout pass;
        // the params are changed in place without a new layout request.
        if (contentLayout != null){
            if (contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                if (layoutOrientation == 0) {
                    params.width = LayoutParams.MATCH_PARENT;
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else if (layoutOrientation == 1) {
                    params.width = DensityUtils.dip2px(getContext(), 233);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }
        }
    }

    public void setAdData(AdModel adData){
        this.adData = adData;
        int hPadding = DensityUtils.dip2px(getContext(), 15);
        // adData is dereferenced here without a null check, so callers must pass a non-null model.
        // Compact style drops only the top padding, giving 15dp on the sides and bottom and 0 on
        // top.
        AdInfo adInfo = this.adData.getAdInfo();
        if (adInfo != null && adInfo.isCompactStyle()) {
            setPadding(hPadding, 0, hPadding, hPadding);
        } else {
            setPadding(hPadding, hPadding, hPadding, hPadding);
        }
        if (iconView != null) {
            // Results arrive on a loader callback, so each one is posted to the view's thread
            // before iconView is touched; a null bitmap leaves the icon empty.
            ImageLoader.getInstance().loadWithCallback(AdUtils.getIconUrl(adData), new DownloadListener2() {
                @Override
                public void onBitmapLoaded(String key, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null){
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String url, final byte[] bytes, final File file) {
                    super.onGifLoaded(url, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A GIF is shown when either the bytes or the file is present; the
                            // rounding overlay color is set before setGif is called.
                            if (bytes != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 175)));
                                iconView.setGif(bytes, file);
                            }
                        }
                    });
                }
            });

        }
        // Only app ads fill the info row. Any exception while reading the app info is swallowed,
        // leaving the views' existing text.
        if (AdTypeUtils.isAppAd(this.adData)) {
            try {
                AdAppInfo appInfo = this.adData.getAppInfo();
                if (appInfo != null) {
                    nameView.setText(appInfo.getName());
                    infoView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 230)+ appInfo.getDisplayInfo());
                    // Integer division by 1024 truncates; for example, a size of 52000 gives 50,
                    // followed by the fixed suffix.
                    sizeView.setText(appInfo.getSize() / 1024L + HexDecryptUtils.decrypt(new byte[]{}, 169));
                }
            } catch (Exception e) {

            }
        }
        // Button text is first set from the model, may then be overridden by AdTextHelper for the
        // current scene, and only then is the button state refreshed.
        adButton.setText(adData);
        AdTextHelper.applyButtonText(getContext(), scene, adData, adButton);
        adButton.updateState();
        adButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 69)));
        // With no model button color, a gradient between two fixed colors is used; otherwise a
        // solid rounded background in that color is used. Both receive 30 as the corner argument.
        if(TextUtils.isEmpty(AdUtils.getButtonColor(adData))) {
            adButton.setBackground(BackgroundUtils.createGradientBackground(getContext()
                    , 30
                    , HexDecryptUtils.decrypt(new byte[]{}, 239)
                    , Base64DecryptUtils.decrypt(new byte[]{}, 124)));
        }else {
            adButton.setBackground(BackgroundUtils.createRoundBackground(getContext()
                    , 30
                    , AdUtils.getButtonColor(adData)));
        }
        adButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        adButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Only the first material's non-empty text replaces adText. updateTitleText then
        // re-renders the title and may still swap in the installed-app string.
        if (adData != null && adData.getAdDetail() != null && adData.getAdDetail().getMaterials() != null) {
            List<AdMaterial> materials = adData.getAdDetail().getMaterials();
            if (materials != null && materials.size() > 0) {
                AdMaterial adMaterial = materials.get(0);
                if (adMaterial != null && adMaterial.getText() != null && !adMaterial.getText().isEmpty()) {
                    adText = adMaterial.getText();
                    updateTitleText();
                }
            }
        }
        // The boolean passed to bind is true only when DensityUtils reports orientation 1.
        if (DensityUtils.getOrientation(getContext()) == 1) {
            videoView.bind(adData, true, "");
        } else {
            videoView.bind(adData, false, "");
        }
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER;
        videoParams.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        // Appended after the button, so the media view sits last in the card. Since videoView gets
        // a parent here, this method is meant to run once per card.
        contentLayout.addView(videoView, videoParams);
    }

    public void setLayoutOrientation(int orientation) {
        // Skips requestLayout when the value is unchanged; onLayout applies the matching width and
        // title size.
        if(layoutOrientation != orientation) {
            this.layoutOrientation = orientation;
            requestLayout();
        }
    }

    private void initInfoRow(Context context){
        nameView = new TextView(context);
        infoView = new TextView(context);
        sizeView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        infoView.setMaxLines(1);
        infoView.setMaxEms(9);
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 59)));
        infoView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
        sizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 222)));
        LinearLayout.LayoutParams params_name = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_name.rightMargin = DensityUtils.dip2px(context, 5);
        LinearLayout.LayoutParams params_info = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_info.rightMargin = DensityUtils.dip2px(context, 5);
        // Children run left to right as name, info and size. Name is capped at 5 ems and info at 9
        // ems, each ellipsized at the end, while size has no cap.
        infoLayout = new LinearLayout(context);
        infoLayout.addView(nameView, params_name);
        infoLayout.addView(infoView, params_name);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(),10);
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, params);
        }
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(),10),0,DensityUtils.dip2px(getContext(),10),0);
        // Called while adData is still null, so the title first shows the default adText with the
        // highlight text appended.
        updateTitleText();
        contentLayout.addView(titleView,params);
    }

    private void initIcon(){
        // The icon is a 50dp square, centered and placed 15dp below the container's top; the 12dp
        // value is passed to the ClickHandlerView constructor.
        iconView = new ClickHandlerView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconViewParams.gravity = Gravity.CENTER;
        iconViewParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (contentLayout != null) {
            contentLayout.addView(iconView, iconViewParams);
        }
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until a listener is set and ClickUtils.canClick allows them.
                if(btnListener != null && ClickUtils.canClick(adData)){
                    AdClickInfo info = new AdClickInfo();
                    // If building the click info throws, the empty AdClickInfo created above is
                    // still passed on, so the listener is called whenever canClick passes.
                    try{
                        info = AdClickInfo.create(downRawX, downRawY, downX, downY, false, ClickType.TOUCH).setJumpInfo(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
                        ClickReporter.recordView(view, info);
                    }catch (Exception e){

                    }
                    // Area code 4 is shared with the container click, while the button reports
                    // code 3 through onButtonClick.
                    btnListener.onAreaClick(adData, info, 4);
                }
            }
        });
    }

    private void initViews() {
        setId(IdUtils.generateId());
        //内容容器
        contentLayout = new TouchTrackLinearLayout(getContext());
        DensityUtils.dip2px(getContext(), 199.33333F);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(BackgroundUtils.createCardBackground(getContext(), 16, Base64DecryptUtils.decrypt(new byte[]{}, 66)));
        // contentLayout must exist before the init calls below, since each adds its child into it.
        // Their call order fixes the vertical order: icon, info row, title, button.
        addView(contentLayout);
        //渲染头部
        initIcon();
        initInfoRow(getContext());
        initTitle();
        //渲染底部按钮
        initAdButton();
        // Taps on the container that no child consumes report the same area click as the icon.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btnListener != null && ClickUtils.canClick(adData)){
                    AdClickInfo info = new AdClickInfo();
                    try{
                        info = AdClickInfo.create(downRawX, downRawY, downX, downY, false, ClickType.TOUCH).setJumpInfo(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
                        ClickReporter.recordView(view, info);
                    }catch (Exception e){

                    }
                    btnListener.onAreaClick(adData, info, 4);
                }
            }
        });

        //初始化视频View
        videoView = new AdMediaView(getContext());
    }

    private void initAdButton(){
        adButton = new ClickableAdWidgetView(getContext());
        // The button is 41.33dp tall, spans the container width, and has 15dp side margins and
        // 10dp top and bottom margins.
        int buttonHight = DensityUtils.dp2px(getContext(), 41.33f);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, buttonHight);
        int verticalMargin = DensityUtils.dip2px(getContext(), 10);
        int horizontalMargin = DensityUtils.dip2px(getContext(), 15);
        buttonParams.topMargin = verticalMargin;
        buttonParams.leftMargin = horizontalMargin;
        buttonParams.rightMargin = horizontalMargin;
        buttonParams.bottomMargin = verticalMargin;
        contentLayout.addView(adButton, buttonParams);
        adButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                // The button supplies its own AdClickInfo; a missing model or null click info
                // drops the click.
                if(btnListener != null && adData != null && clickInfo != null){
                    btnListener.onButtonClick(adData, clickInfo, 3);
                }
            }
        });
    }


    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing the listener before adjusting limits the work to one run per attach;
            // returning true lets the current frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            // Uses the name text as it stands at first draw, so the result reflects setAdData only
            // if it ran before the card was first drawn.
            AdJumpUtils.adjustLayout(getContext(), adData, nameView, String.valueOf(nameView.getText()), adButton, contentLayout);
            return true;
        }
    };

    private void updateTitleText() {
        // When the ad's app is already installed, the title becomes a fixed string. The first
        // material of the model is also mutated in place, getting style 10 and a fixed text.
        if (adData != null && adData.getAppInfo() != null && adData.getAdDetail() != null) {
            String pkg = adData.getAppInfo().getPackageName();
            if (PackageUtils.isAppInstalled(getContext(), pkg)) {
                this.adText = HexDecryptUtils.decrypt(new byte[]{}, 222);
                List<AdMaterial> materials = adData.getAdDetail().getMaterials();
                if (materials != null && materials.size() > 0) {
                    AdMaterial adMaterial = materials.get(0);
                    if (adMaterial != null && adMaterial.getText() != null && !adMaterial.getText().isEmpty()) {
                        adMaterial.setStyle(10);
                        adMaterial.setText(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    }
                }
            }
        }
        // After this step the text always contains the highlight, so indexOf below finds it.
        if (!adText.contains(highlightText)){
            adText = adText + highlightText;
        }
        SpannableStringBuilder normalWordBuilder = new SpannableStringBuilder(adText);
        // Three color spans cover the text before the highlight, the highlight's first two
        // characters, and the rest. For example, a 12-character text with the highlight at index 8
        // gets [0,8), [8,10) and [10,12).
        int indexHL = adText.indexOf(highlightText);
        if(indexHL != -1) {
            ForegroundColorSpan beforeHiSspan = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 22)));
            normalWordBuilder.setSpan(beforeHiSspan, 0, indexHL, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan hiSspan = new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
            normalWordBuilder.setSpan(hiSspan, indexHL, indexHL + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan afterHiSspan = new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 77)));
            normalWordBuilder.setSpan(afterHiSspan, indexHL + 2, adText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(normalWordBuilder);
        }
    }

    /**
     * Forwarded at once to videoView, which is created in the constructor.
     */
    public void setPermissionDialogListener(AdFeedbackDialog.DialogCallback permissionListener) {
        this.permissionListener = permissionListener;
        if(videoView != null) {
            videoView.setPermissionDialogListener(permissionListener);
        }
    }

    /////////////////////////setter

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setBtnClick(ButtonClickListener listener){
        btnListener = listener;
    }

}
