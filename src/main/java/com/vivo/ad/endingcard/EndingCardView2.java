/*
 * Builds a white, vertically centred ending card for an ad entirely in code. From top to bottom it
 * shows an icon, a title, a two-line description, a row with the star rating, download count and
 * app size split by thin lines, and an install button in its own row. Callers fill it through the
 * setters, and bindAd or bindAdSimple hand the title and install views to AdJumpUtils for click
 * handling. onTouchEvent records touch points and times in one TouchInfo, and the
 * ClickStatusCallback methods answer from that same object. The margin and size setters change
 * LayoutParams objects that are kept as fields.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInfoView;
import com.vivo.mobilead.unified.base.view.clickable.ClickReportView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class EndingCardView2 extends LinearLayout implements S3View, ClickStatusCallback {
    private ClickReportView iconView;
    private TextView titleView;
    private LinearLayout scoreLayout;
    private RatingBar ratingView;
    private TextView descView;
    private TextView downloadCountView;
    private TextView appSizeView;
    // 预置文本，当前未被使用
    private String presetText = Base64DecryptUtils.decrypt(new byte[]{}, 116);
    private String presetLabel = Base64DecryptUtils.decrypt(new byte[]{}, 174);
    private String presetHint = HexDecryptUtils.decrypt(new byte[]{}, 190);
    /**
     * Written only by onTouchEvent and read by the three ClickStatusCallback methods; being final,
     * both sides always share one instance.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    private AdInfoView installView;
    private LinearLayout btnLayout;
    /**
     * These LayoutParams are kept after initView so the setters can change margins or sizes on the
     * same objects and apply them again; installParams belongs to btnLayout, while installView
     * itself uses btnParams.
     */
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout.LayoutParams installParams;
    private LinearLayout.LayoutParams btnParams;


    public EndingCardView2(Context context) {
        this(context, null);
    }

    public EndingCardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingCardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // The same 34 dp padding is used on all four sides, converted once to pixels for this
        // screen's density.
        int padding = DensityUtils.dip2px(context, 34f);
        setPadding(padding, padding, padding, padding);

        // 封面icon
        iconView = new ClickReportView(context, DensityUtils.dip2px(context, 16));
        // The icon is fixed at 50 by 50 dp; the second constructor argument above is 16 dp
        // converted to pixels.
        LayoutParams iconParams = new LayoutParams(
                DensityUtils.dip2px(context, 50),
                DensityUtils.dip2px(context, 50)
        );
        iconView.setLayoutParams(iconParams);

        // 卡片标题
        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.topMargin = DensityUtils.dip2px(context, 14f);
        titleView.setLayoutParams(titleParams);
        titleView.setTypeface(Typeface.create(HexDecryptUtils.decrypt(new byte[]{}, 213), Typeface.NORMAL));
        // Text sizes here are converted with dip2px and set as COMPLEX_UNIT_PX, so they scale with
        // screen density but not with the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 17f));
        titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 200)));

        // 卡片描述
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        descParams.topMargin = DensityUtils.dip2px(context, 4f);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12f));
        // The description is capped at two lines and centred inside its own width.
        descView.setMaxLines(2);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 74)));

        // 评分、星星等信息的容器
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        scoreParams.topMargin = DensityUtils.dip2px(context, 20f);
        scoreLayout.setLayoutParams(scoreParams);

        // 星星评分
        ratingView = new RatingBar(context);

        // 分隔线
        View line1 = new View(context);
        View line2 = new View(context);
        int margin = DensityUtils.dip2px(context, 8f);
        // One LayoutParams instance is shared by both divider lines, so changing lineParams moves
        // or resizes both; each line is 1 dp wide and 6 dp tall with 8 dp on either side.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 6f)
        );
        lineParams.leftMargin = margin;
        lineParams.rightMargin = margin;
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 59)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 194)));

        // 下载量
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 11f));
        downloadCountView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 63)));
        Drawable downloadIcon = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 10));
        // getDrawable may return null, and then the download count shows without a trailing icon;
        // setCompoundDrawables draws with the drawable's own bounds, which is why setBounds runs
        // first.
        if (downloadIcon != null) {
            downloadIcon.setBounds(
                    0, 0,
                    DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight())
            );
            downloadCountView.setCompoundDrawables(null, null, downloadIcon, null);
        }

        // 应用大小
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 11f));
        appSizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 202)));

        // 组装scoreLayout
        scoreLayout.addView(ratingView);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2);
        scoreLayout.addView(appSizeView);

        // 安装按钮容器
        installParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        installParams.topMargin = DensityUtils.dip2px(context, 11f);
        btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setLayoutParams(installParams);

        // 安装按钮视图
        btnParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        installView = new AdInfoView(context);
        installView.applyDefaultStyle();
        // installView is added with btnParams, so setInstallSize can resize it by changing that
        // same object.
        btnLayout.addView(installView, btnParams);

        // 添加到主容器
        addView(iconView);
        addView(titleView);
        addView(descView);
        addView(scoreLayout);
        addView(btnLayout);
    }


    // 创建圆角背景
    private Drawable createRoundBackground(Context context) {
        // Used only by setIsDialog; it replaces the flat white background from initView with white
        // corners rounded by 16 dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16f));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    public void loadIcon(byte[] data, File file) {
        iconView.loadImage(data, file);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN stores the start point; UP stores the end point and marks a touch with the current
        // time; CANCEL marks a touch with the time but leaves the end point as it was. Other
        // actions, such as MOVE, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Returning the parent's result keeps the normal LinearLayout touch and click handling
        // after the recording above.
        return super.onTouchEvent(event);
    }

    public void bindAd(AdModel ad, String traceId, boolean needMultiClick) {
        // With needMultiClick, this card is passed as the ClickStatusCallback together with the
        // area constant and the value 2; otherwise the callback argument is null, so AdJumpUtils
        // gets no touch state from this card.
        if (needMultiClick) {
            AdJumpUtils.bindClickWithArea(getContext(), ad, titleView, traceId, installView, this, ClickTypes.Area.ENDING_CARD, 2);
        } else {
            AdJumpUtils.bindClick(getContext(), ad, titleView, traceId, installView, null);
        }
    }

    public void bindAdSimple(AdModel ad, String traceId) {
        // Passes null for the install view, so only the title is bound here, with this card as the
        // callback.
        AdJumpUtils.bindClick(getContext(), ad, titleView, traceId, null, this);
    }

    public void setRatingStyle(int width, int height) {
        ratingView.setStarSize(width, height);
    }


    // Getter方法
    public AdInfoView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    // Setter方法
    public void setIsDialog(boolean isDialog) {
        // False leaves the background as it is, so it never changes a rounded background back to
        // flat white.
        if (isDialog) {
            setBackground(createRoundBackground(getContext()));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDefaultDesc() {
        // Replaces any text from setDesc with text that TextFormatUtils.format builds from four
        // fixed strings.
        descView.setText(TextFormatUtils.format(
                Base64DecryptUtils.decrypt(new byte[]{}, 23),
                Base64DecryptUtils.decrypt(new byte[]{}, 93),
                HexDecryptUtils.decrypt(new byte[]{}, 47),
                Base64DecryptUtils.decrypt(new byte[]{}, 214)
        ));
    }

    public void setBtnText(AdModel ad) {
        installView.setText(ad);
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void setAppSize(long size) {
        try {
            // Integer division truncates before the fixed suffix is added: 5,000,000 gives 4882
            // and 1000 gives 0. Any exception here leaves the previous text in place.
            appSizeView.setText((size / 1024) + HexDecryptUtils.decrypt(new byte[]{}, 10));
        } catch (Exception e) {

        }
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setAppSizeTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // colour setters do not catch it.
        appSizeView.setTextColor(Color.parseColor(color));
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setIconClick(AdWidgetClickListener listener) {
        // A null listener leaves any earlier listener in place; the wrapper passes each click on
        // unchanged.
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onAdWidgetClick(View view, AdClickInfo info) {
                    listener.onAdWidgetClick(view, info);
                }
            });
        }
    }

    public void setInstallSize(int width, int height) {
        // Width and height are taken in pixels without conversion, so LayoutParams constants such
        // as WRAP_CONTENT also work.
        btnParams.width = width;
        btnParams.height = height;
        installView.setLayoutParams(btnParams);
        installView.setRefreshECommercial(true);
    }

    public void setInstallTop(int top) {
        // setInstallTop, setDescTop and setScoreTop take pixels, while setTitleTop below takes dp.
        installParams.topMargin = top;
        btnLayout.setLayoutParams(installParams);
    }

    public void setDescTop(int top) {
        descParams.topMargin = top;
        descView.setLayoutParams(descParams);
    }

    public void setScoreTop(int top) {
        scoreParams.topMargin = top;
        scoreLayout.setLayoutParams(scoreParams);
    }

    public void setTitleTop(int top) {
        // Takes dp: a value of 14 gives the same margin that initView sets.
        titleParams.topMargin = DensityUtils.dip2px(getContext(), top);
        titleView.setLayoutParams(titleParams);
    }

    public void setDescTextColor(String color) {
        descView.setTextColor(Color.parseColor(color));
    }

    public void setDownloadTextColor(String color) {
        downloadCountView.setTextColor(Color.parseColor(color));
    }

    public void setDownloadIcon(Drawable icon) {
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set before
        // this call; null removes the icon.
        downloadCountView.setCompoundDrawables(null, null, icon, null);
    }

    public void setDescTextSize(int size) {
        // The text size setters take dp and convert it here, unlike the top-margin setters except
        // setTitleTop.
        descView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), size)
        );
    }

    public void setTitleTextSize(int size) {
        titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), size)
        );
    }

    public void setDownloadCountTextSize(int size) {
        downloadCountView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), size)
        );
    }

    public void setTitleTextColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
    }

    // ClickStatusCallback实现
    @Override
    public long getTouchTime() {
        // These three methods report state recorded in onTouchEvent; isClicked comes from
        // TouchInfo and is never set directly in this class.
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

    public void setLlScoreState(boolean isShow) {
        // GONE takes the row out of the layout, so the button row moves up under the description;
        // VISIBLE puts it back.
        if (isShow) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.GONE);
        }
    }
}
