/*
 * Shows an ad icon followed by a framed two-line text label, and reports taps on it as widget
 * clicks. The two-argument constructor first chains to the three-argument one, which installs the
 * click listener. It then builds the icon, the label frame and the text view. bindAdData later
 * fills in the label or hides it. onTouchEvent keeps the last up coordinates and a TouchInfo
 * record; the click listener reads them to build its AdClickInfo, and getTouchTime, isClicked and
 * isTouchable expose them. A tap reports nothing until setDownloadListener has supplied a non-null
 * listener.
 */
package com.vivo.mobilead.unified.base.view.clickview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.PackageInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.PackageUtils;

public class AdLabelView extends LinearLayout implements S4View, ClickStatusCallback {
    private String primaryText = HexDecryptUtils.decrypt(new byte[]{}, 250);
    private String secondaryText = Base64DecryptUtils.decrypt(new byte[]{}, 238);
    private String tertiaryText = Base64DecryptUtils.decrypt(new byte[]{}, 2);
    private ImageView iconView;
    private ViewGroup contentLayout;
    private TextView labelView;
    private float touchRawX;
    private float touchRawY;
    private float touchY;
    private float touchX;
    /**
     * Written only by onTouchEvent and read by the three status getters, so their answers always
     * describe the most recent touch.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    private AdWidgetClickListener downloadListener;

    public AdLabelView(Context context) {
        this(context, null);
    }

    /**
     * Records touch data and then defers to the base class, so the click listener set in the
     * constructor still fires on up. The raw and local up coordinates are kept in fields because
     * onClick receives no MotionEvent to read them from.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                touchX = event.getX();
                touchY = event.getY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel marks the touch with its time, just as an up does, but sets no end
                // coordinate and leaves the stored up coordinates unchanged.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public AdLabelView(Context context, @Nullable AttributeSet attrs) {
        // Chaining first runs the three-argument constructor, so the click listener is in place
        // before any child view is added below.
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        String imgSrc = HexDecryptUtils.decrypt(new byte[]{}, 130);
        Bitmap icon = DrawableUtils.getBitmap(context, imgSrc);
        iconView.setBackground(new BitmapDrawable(context.getResources(), icon));
        // The icon is fixed at 52 by 60 dp, and the label frame added next uses the same 60 dp
        // height, so both sit on one horizontal row.
        LayoutParams iconParam = new LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(iconView, iconParam);


        FrameLayout labelLayout = new FrameLayout(context);
        labelLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        // Kept in a field so bindAdData can hide the whole frame, background included, and not
        // just the text.
        contentLayout = labelLayout;
        String labelImgSrc = HexDecryptUtils.decrypt(new byte[]{}, 159);
        Bitmap labelIcon = DrawableUtils.getBitmap(context, labelImgSrc);
        labelLayout.setBackground(new BitmapDrawable(context.getResources(), labelIcon));
        LayoutParams textParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60));
        addView(labelLayout, textParam);

        labelView = new TextView(context);
        String textColor = HexDecryptUtils.decrypt(new byte[]{}, 130);
        labelView.setTextColor(ColorUtils.parseColor(textColor));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dp maximum width with exactly two lines makes longer labels wrap onto a second line
        // inside the frame.
        labelView.setMaxWidth(DensityUtils.dip2px(context, 36));
        labelView.setLines(2);
        FrameLayout.LayoutParams labelParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParam.gravity = Gravity.CENTER;
        labelLayout.addView(labelView, labelParam);
    }

    /**
     * The label is shown only when the SystemUtils device check passes and the model is non-null.
     * The ad must also be for an app that is not installed and have no direct-download, skip or
     * placeholder flag. In every other case both the frame and the text view are set GONE.
     */
    public void bindAdData(AdModel adModel, Context context) {
        if (!SystemUtils.isVivoPhone()) {
            contentLayout.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
        } else if (adModel != null) {
            String text = "";
            boolean installed = false;
            // Direct-download and skipped ads skip the installed check, because the condition
            // below excludes them from showing a label anyway.
            if (adModel.isDirectDownload() || adModel.isSkipped()) {
                installed = false;
            } else {
                PackageInfo packageInfo = adModel.getPackageInfo();
                // A missing PackageInfo is checked as an empty package name, not passed on as
                // null.
                String packageName = packageInfo == null ? "" : packageInfo.getPackageName();
                installed = PackageUtils.isInstalled(context, packageName);
            }
            if (!installed && !adModel.isDirectDownload() && !adModel.isSkipped() && !adModel.isPlaceholder()) {
                AdDetail detail = adModel.getDetail();
                // AdUtils.canShowLabel is asked first, and the null check on detail still keeps
                // getLabel from being called on a null detail.
                if (AdUtils.canShowLabel(detail) && detail != null) {
                    text = detail.getLabel();
                }
            }
            // A null or empty label hides the view, and so does every case where text kept its
            // initial empty value.
            if (!TextUtils.isEmpty(text)) {
                labelView.setText(text);
            } else {
                contentLayout.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
        }
    }

    public AdLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sends the coordinates of the latest up, cast to int, with the flag true and type CLICK.
        // ClickReporter is called before the listener is notified.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    AdClickInfo adClickInfo = AdClickInfo.create((int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, true, AdUrls.ClickType.CLICK)
                            .setView(v);
                    ClickReporter.report(v, adClickInfo);
                    downloadListener.onWidgetClick(v, adClickInfo);
                }
            }
        });
    }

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

    public void setDownloadListener(AdWidgetClickListener listener) {
        this.downloadListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Only the icon's scale type changes; the label frame keeps its own background.
        iconView.setScaleType(scaleType);
    }

}
