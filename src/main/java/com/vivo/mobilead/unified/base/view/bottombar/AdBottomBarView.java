/*
 * Builds the bottom strip of an ad view in code rather than XML. The strip holds a rounded content
 * block with an optional close button, an app info row with optional rating and category before
 * the package size, and a row of developer and version text followed by three underlined links.
 * Each link stores a page index in popupOffset, reports the tap, then opens a feedback dialog on
 * that page through showPopup. initDimens must run before the builders that read the static
 * spacing sizes, since those are shared by all instances and are 0 until set. The button getters
 * merge base-view values with those of actionButton for click reporting.
 */
package com.vivo.mobilead.unified.base.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ad.view.AdGifImageView;
import com.vivo.ad.view.AdProgressBar;
import com.vivo.ad.view.ClickableLinearLayout;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.BaseClickCallbackView;
import com.vivo.mobilead.unified.base.view.clickable.ClickReportAreaLayout;
import com.vivo.mobilead.unified.base.view.clickable.ClickReportLayout;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.DownloadListener2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewHelper;

import java.io.File;

import org.json.JSONObject;

public abstract class AdBottomBarView extends BaseAdView {
    /**
     * Pixel sizes are static, so every instance shares them. initDimens fills them from the
     * current context and density, and each call overwrites them for all instances. They stay 0
     * until the first call, so buildInfoLayout and buildActionLayout must run after it.
     */
    protected static int spacing3Dip;
    protected static int spacing4Dip;
    protected static int spacing5Dip;   
    protected static int spacing6Dip;
    protected static int spacing8Dip;
    protected static int spacing8_67Dip;
    protected static int spacing10Dip;
    protected static int spacing12Dip;
    protected static int spacing13Dip;
    protected static int spacing37Dip;
    protected static int spacing44Dip;
    protected static int spacing50Dip;
    protected static int spacing53Dip;
    protected static int spacing60Dip;
    protected static int spacing66Dip;
    protected static int spacing71Dip;
    protected static int spacing98Dip;
    protected static int spacing100Dip;
    protected static int spacing144Dip;
    protected static int spacing212Dip;
    protected static int spacing783Dip;
    /**
     * Page index handed to the feedback dialog. It is set through setPopupOffset before
     * triggerPopup so that showPopup opens the page of the link that was tapped.
     */
    private int popupOffset;
    /**
     * Source of the alpha, bounds and component info returned by getBtnCompntInfo, getBtnAlpha and
     * getBtnCoordinate.
     */
    protected BaseClickCallbackView actionButton;


    /**
     * Holds the most recently created feedback dialog; showPopup replaces it with a new one on
     * every call.
     */
    private AdFeedbackDialog popupWindow;

    public AdBottomBarView(Context context) {
        super(context);
    }

    public AdBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 底部栏
     */
    public LinearLayout buildBottomLayout(AdModel adModel, AdParams adParams,boolean showCurve, float[] radius) {
        // Lays out the rounded block, then adds the close button when showCurve is true. A null or
        // empty radius array falls back to the 4dp-corner overload, so buildCardLayout can pass
        // null.
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Width wraps the content while height is fixed at 15dp, and the block is centered in the
        // row.
        LinearLayout.LayoutParams bg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));
        bg.gravity= Gravity.CENTER;
        if(radius!=null&&radius.length!=0){
            container.addView(buildRoundedLayout(adModel,adParams,radius),bg);
        }else {
            container.addView(buildRoundedLayout(adModel,adParams),bg);
        }
        if (showCurve){
            // Both margins are multiplied by density before conversion to pixels, so with density
            // 1.5 the left margin is dip2px of 10.5.
            int closeMarginLeft = DensityUtils.dip2px(getContext(),7 * density);
            int closeMarginRight = DensityUtils.dip2px(getContext(),13.67f * density);
            // Passing true gives the banner-style close button with its small rounded background.
            RelativeLayout closeView = createCloseButton(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(closeMarginLeft,0,closeMarginRight,0);
            container.addView(closeView,params);
        }
        return container;
    }

    /**
     * Converts each spacing size once, scaling the dp value by density before turning it into
     * pixels. With density 1 on a screen of 3 px per dp, spacing10Dip becomes about 30. The values
     * go into static fields, so the last instance to call this sets them for all.
     */
    @Override
    public void initDimens(AdModel adModel, AdParams adParams) {
        spacing3Dip = DensityUtils.dip2px(context, 3 * density);
        spacing4Dip = DensityUtils.dip2px(context, 4 * density);
        spacing5Dip = DensityUtils.dip2px(context, 5 * density);
        spacing6Dip = DensityUtils.dip2px(context, 6 * density);
        spacing8Dip = DensityUtils.dip2px(context, 8 * density);
        spacing8_67Dip = DensityUtils.dip2px(context, 8.67f * density);
        spacing10Dip = DensityUtils.dip2px(context, 10 * density);
        spacing12Dip = DensityUtils.dip2px(context, 12 * density);
        spacing13Dip = DensityUtils.dip2px(context, 13 * density);
        DensityUtils.dip2px(context, 16 * density);
        spacing37Dip = DensityUtils.dip2px(context, 37 * density);
        spacing44Dip = DensityUtils.dip2px(context, 44 * density);
        spacing50Dip = DensityUtils.dip2px(context, 50 * density);
        spacing53Dip = DensityUtils.dip2px(context, 53 * density);
        spacing60Dip = DensityUtils.dip2px(context, 60 * density);
        spacing66Dip = DensityUtils.dip2px(context, 66 * density);
        spacing71Dip = DensityUtils.dip2px(context, 71 * density);
        spacing98Dip = DensityUtils.dip2px(context, 98 * density);
        spacing100Dip = DensityUtils.dip2px(context, 100 * density);
        spacing144Dip = DensityUtils.dip2px(context, 144 * density);
        spacing212Dip = DensityUtils.dip2px(context, 212 * density);
        spacing783Dip = DensityUtils.dip2px(context, 783 * density);
    }


    /**
     * 关闭按钮布局
     */
    public RelativeLayout createCloseButton(boolean isBannerView) {
        // The banner style uses 2dp padding, a 4dp rounded background and an 11.3dp icon. The
        // other style uses 6dp padding, no background and an 8dp icon. Each call replaces the
        // closeLayout field with the new layout.
        int padding = DensityUtils.dip2px(
                getContext(),
                isBannerView ? 2 : 6);

        closeLayout = new RelativeLayout(getContext());
        if (isBannerView) {
            final float radius = DensityUtils.dip2px(getContext(), 4);
            // GradientDrawable takes eight radii, an x and y pair for each corner, so repeating
            // one value rounds all four corners equally.
            float[] outR = {radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 72)));
            gradientDrawable.setCornerRadii(outR);
            closeLayout.setBackgroundDrawable(gradientDrawable);
        }
        closeLayout.setPadding(padding, padding, padding, padding);
        // Gives accessibility services a description for this button, which shows only an icon.
        closeLayout.setContentDescription(HexDecryptUtils.decrypt(new byte[]{}, 245));

        ImageView close = new ImageView(getContext());
        String closeIcon = isBannerView
                ? Base64DecryptUtils.decrypt(new byte[]{}, 87)
                : HexDecryptUtils.decrypt(new byte[]{}, 24);

        close.setImageDrawable(DrawableUtils.getDrawable(getContext(), closeIcon));
        // Icon size is fixed in dp and is not scaled by density, unlike most sizes in this view.
        int closeIconSize = DensityUtils.dp2px(
                getContext(),
                isBannerView ? 11.3f : 8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        closeLayout.addView(close, params);
        // clickListener is read when the button is tapped, not when it is built, so it may be
        // assigned after this call.
        closeLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onClick(view);
                    }
                });
        return closeLayout;
    }



    /**
     * 信息布局
     */
    @Override
    public LinearLayout buildInfoLayout(final AdAppInfo appInfo) {
        // Returns null when there is no app info. Rating and category appear only when the adModel
        // field, not a parameter, asks for app details; the size text is always added last.
        if (appInfo == null) {
            return null;
        }

        LinearLayout leftSite = new LinearLayout(context);
        leftSite.setOrientation(LinearLayout.HORIZONTAL);
        leftSite.setGravity(Gravity.CENTER_VERTICAL);

        if (adModel.isShowAppDetail()) {
            //评分
            final Bitmap starBg = DrawableUtils.getBitmap(context, HexDecryptUtils.decrypt(new byte[]{}, 122));
            ImageView imageView = new ImageView(context);
            int width = DensityUtils.dp2px(context, 9 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            imageView.setImageBitmap(starBg);
            leftSite.addView(imageView, params);

            TextView scoreView = new TextView(getContext());
            scoreView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 124)));
            scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            // Rounds the score to one decimal. For example, 4.36 times 10 is 43.6, which rounds to
            // 44 and divides back to 4.4.
            float score = Math.round(appInfo.getScore() * 10) / 10f;
            scoreView.setText(String.valueOf(score));

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins(DensityUtils.dip2px(getContext(), density * 1), 0, 0, 0);
            leftSite.addView(scoreView, p);

            View scoreDivider = new View(getContext());
            scoreDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 137)));
            // A 1dp by spacing6Dip divider with equal side margins separates score from category.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(
                    getContext(), 1), spacing6Dip);
            lp.setMargins(spacing6Dip, 0, spacing6Dip, 0);
            leftSite.addView(scoreDivider, lp);
            //类别
            TextView typeView = new TextView(getContext());
            typeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
            typeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            String type = getAppType(appInfo);
            typeView.setText(type);
            typeView.setLines(1);
            Drawable drawable = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 2));
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, which default to
                // empty, so the bounds are set first. Both edges pass through dip2px.
                drawable.setBounds(0, 0, DensityUtils.dip2px(
                        getContext(), drawable.getMinimumWidth()), DensityUtils.dip2px(
                        getContext(), drawable.getIntrinsicHeight()));
                typeView.setCompoundDrawables(drawable, null, null, null);
                typeView.setCompoundDrawablePadding(spacing4Dip);
            }
            leftSite.addView(typeView);

            //分割线
            View typeDivider = new View(getContext());
            typeDivider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(DensityUtils.dip2px(
                    getContext(), 1), spacing6Dip);
            pp.setMargins(spacing6Dip, 0, spacing6Dip, 0);
            leftSite.addView(typeDivider, pp);
        }

        //包大小
        TextView sizeView = new TextView(context);
        sizeView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 157)));
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
        // Integer division turns bytes into kilobytes and drops the remainder. For example, 1500
        // bytes shows as 1, and anything under 1024 shows as 0.
        long size = appInfo.getSize() / 1024L;
        sizeView.setText(size + Base64DecryptUtils.decrypt(new byte[]{}, 105));
        sizeView.setLines(1);
        leftSite.addView(sizeView);

        return leftSite;
    }


    /**
     * 背景
     */
    @Override
    public GradientDrawable createBackground(float[] radii) {
        // Keeps the shape and radii from the base class and only replaces the fill color.
        GradientDrawable rect= super.createBackground(radii);
        rect.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 220)));
        return rect;
    }

    /**
     * The context argument is not used; the bar is built with the view's own context. Text size is
     * 10 times density cast to int, so density 1.5 gives 15.
     */
    @Override
    public AdProgressBar createProgressBar(Context context) {
        AdProgressBar progressBar = new AdProgressBar(getContext());
        progressBar.setTextSizeAndColor((int) (10 * density), Color.WHITE);
        int padding = DensityUtils.dip2px(getContext(), density * 4);
        progressBar.setPadding(padding, 0, padding, 0);
        return progressBar;
    }


    /**
     * 四角圆角为 4dp 的布局
     */
    @Override
    public LinearLayout buildRoundedLayout(AdModel adModel, AdParams adParams) {
        // Repeats one radius across all eight corner values, giving 4dp on every corner, and
        // delegates to the array overload.
        float radius = DensityUtils.dip2px(getContext(), 4);
        final float[] outR = {radius, radius, radius, radius, radius, radius, radius, radius};
        return buildRoundedLayout(adModel,adParams,outR);
    }

    /**
     * Same as buildBottomLayout with a null radius array, so the rounded block gets 4dp corners.
     */
    public LinearLayout buildCardLayout(AdModel adModel, AdParams adParams, boolean showCurve) {
        return buildBottomLayout(adModel, adParams,showCurve, null);
    }

    /**
     * The reported component data describes actionButton only.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        return ClickReporter.getComponentInfo(actionButton);
    }


    /**
     * 弹框
     */
    private void showPopup() {
        // Does nothing without an ad model, or when the context is an Activity that is finishing,
        // because a dialog cannot be shown over a closing Activity. Each call builds a new dialog
        // and opens it at popupOffset. A failure while showing is logged and not rethrown.
        if (adModel == null) return;

        Context context = this.context;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        popupWindow = new AdFeedbackDialog(
                getContext(),
                adModel, adParams == null ? "" : adParams.getSourceAppend());
        if (!popupWindow.isShowing()) {
            try {
                popupWindow.showPage(popupOffset);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Picks the source from the first info that applies: the app info for an app ad, else the rpk
     * info, else the normal info. With a null model, or none of these present, it returns an empty
     * string.
     */
    public String getAdSource(AdModel adModel){
        String adSource = "";
        if (adModel != null) {
            if (AdTypeUtils.isAppAd(adModel)) {
                adSource = adModel.getAppInfo().getSource();
            } else if (adModel.getRpkAppInfo() != null) {
                adSource = adModel.getRpkAppInfo().getSource();
            } else if (adModel.getNormalAppInfo() != null) {
                adSource = adModel.getNormalAppInfo().getSource();
            }
        }
        return adSource;
    }

    /**
     * When the base value is empty or equals one fixed marker string, the result is this button's
     * alpha percent alone. Otherwise the percent is appended after a separator, extending the base
     * value.
     */
    @Override
    public String getBtnAlpha() {
        String currentAlpha = super.getBtnAlpha();
        if (HexDecryptUtils.decrypt(new byte[]{}, 167).equals(currentAlpha) || TextUtils.isEmpty(currentAlpha)) {
            return String.valueOf(ViewHelper.getAlphaPercent(actionButton));
        }
        return currentAlpha + HexDecryptUtils.decrypt(new byte[]{},92) + ViewHelper.getAlphaPercent(actionButton);
    }

    /**
     * An empty base value yields just the bounds of actionButton. Otherwise those bounds are
     * appended after a separator to the base coordinate string.
     */
    @Override
    public String getBtnCoordinate() {
        String currentBtnCoordinate = super.getBtnCoordinate();
        if (TextUtils.isEmpty(currentBtnCoordinate)) {
            return ViewHelper.getViewBounds(actionButton);
        }
        return currentBtnCoordinate + HexDecryptUtils.decrypt(new byte[]{}, 10) + ViewHelper.getViewBounds(actionButton);
    }

    /**
     * Both load callbacks hand their work to post, which runs it on the view's UI thread, where
     * image views may be changed. A null adView makes each callback do nothing.
     */
    public void loadImage(final AdGifImageView adView, String url) {
        ImageLoader.getInstance().loadWithCallback(url, new DownloadListener2() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adView != null) {
                            adView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] data, final File cachePath) {

                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adView != null) {
                            // GIFs get rounding with an overlay color applied before their data is
                            // set; plain bitmaps skip this.
                            int color = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},1));
                            adView.setGifRoundWithOverlayColor(color);
                            adView.setGifData(data,cachePath);
                        }
                    }
                });
            }
        });

    }

    /**
     * 设置弹框要显示的页
     */
    public static int setPopupOffset(AdBottomBarView view , int offset){
        // Stores the page index that the next showPopup call passes to the dialog, and returns it
        // unchanged.
        view.popupOffset = offset;
        return offset;
    }

    /**
     * Static route to the private showPopup, used by the link handlers; it opens at whatever
     * offset was set last.
     */
    public static void triggerPopup(AdBottomBarView view){
        view.showPopup();
    }


    /**
     * 构造应用信息及可点击链接的布局
     */
    public LinearLayout buildActionLayout(final AdModel adModel, boolean isN,final String source, int developerMaxWidth, int versionMaxWidth, int color, boolean isShadow) {
        // Returns null when there is no model or app info. isN selects the area-reporting
        // container over the plain one. Developer and version text appear only when non-empty,
        // each followed by a separator. The three underlined links always follow and open the
        // dialog at pages 0, 1 and 2.
        if (adModel == null || adModel.getAppInfo() == null) {
            return null;
        }
        ClickableLinearLayout container;
        if(isN){
            container=new ClickReportAreaLayout(context);
        }else {
            container=new ClickReportLayout(context);
        }
        container.setOrientation(LinearLayout.HORIZONTAL);
        final AdAppInfo appInfo = adModel.getAppInfo();
        // One params object is shared by every separator in the row, so changing it after the
        // views are added alters all of them. Each separator is 0.5dp wide and 10 times density dp
        // tall, with spacing4Dip on each side.
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.height = DensityUtils.dip2px(context, 10 * density);
        lineLayoutParams.width = DensityUtils.dip2px(context, 0.5f);
        lineLayoutParams.leftMargin = lineLayoutParams.rightMargin = spacing4Dip;
        // The cast drops the fraction, so density 1.5 gives 13.5, which is set as 13.
        int textSize = (int) (9 * density);
        if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setTextColor(color);
            textView.setMaxWidth(developerMaxWidth);
            textView.setText(appInfo.getDeveloper());
            container.addView(textView);
            if (isShadow) {
                // Shadow with blur radius 4, shifted 4 px down, in black with alpha 0x4d, which is
                // about 30 percent opacity.
                textView.setShadowLayer(4f, 0, 4f, 0x4d000000);
            }
            View line = new View(context);
            line.setBackgroundColor(color);
            container.addView(line, lineLayoutParams);
        }

        if (!TextUtils.isEmpty(appInfo.getVersionName())) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setTextColor(color);
            textView.setMaxWidth(versionMaxWidth);
            // The version name is shown after a fixed prefix string.
            textView.setText(Base64DecryptUtils.decrypt(new byte[]{},84) + appInfo.getVersionName());
            container.addView(textView);
            if (isShadow) {
                textView.setShadowLayer(4f, 0, 4f, 0x4d000000);
            }
            View line = new View(context);
            line.setBackgroundColor(color);
            container.addView(line, lineLayoutParams);
        }

        TextView textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(color);
        textView.setText(HexDecryptUtils.decrypt(new byte[]{},76));
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset must be set before triggerPopup, because showPopup reads it to choose
                // the page. The tap is reported before the dialog opens.
                setPopupOffset(AdBottomBarView.this, 0);
                AdReportUtils.reportInfoClick(adModel, source);
                triggerPopup(AdBottomBarView.this);
            }
        });
        container.addView(textView);
        View line = new View(context);
        line.setBackgroundColor(color);
        container.addView(line, lineLayoutParams);

        TextView textView2 = new TextView(context);
        textView2.setIncludeFontPadding(false);
        textView2.setSingleLine();
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView2.setTextColor(color);

        textView2.setText(Base64DecryptUtils.decrypt(new byte[]{},20));
        textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second link opens the dialog at page 1.
                setPopupOffset(AdBottomBarView.this, 1);
                AdReportUtils.reportInfoClick(adModel, source);
                triggerPopup(AdBottomBarView.this);
            }
        });
        container.addView(textView2);
        View line2 = new View(context);
        line2.setBackgroundColor(color);
        container.addView(line2, lineLayoutParams);

        TextView textView3 = new TextView(context);
        textView3.setIncludeFontPadding(false);
        textView3.setSingleLine();
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView3.setTextColor(color);
        textView3.setText(Base64DecryptUtils.decrypt(new byte[]{},35));
        textView3.setPaintFlags(textView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third link opens page 2 and has no separator after it, which ends the row.
                setPopupOffset(AdBottomBarView.this, 2);
                AdReportUtils.reportInfoClick(adModel, source);
                triggerPopup(AdBottomBarView.this);
            }
        });
        container.addView(textView3);

        // Routes the container's widget clicks to widgetClickListener once all children are in
        // place.
        container.setOnADWidgetClickListener(widgetClickListener);

        // The three links get the same shadow as the optional texts, applied here after they were
        // added.
        if (isShadow) {
            textView3.setShadowLayer(4f, 0, 4f, 0x4d000000);
            textView2.setShadowLayer(4f, 0, 4f, 0x4d000000);
            textView.setShadowLayer(4f, 0, 4f, 0x4d000000);
        }
        return container;
    }
}
