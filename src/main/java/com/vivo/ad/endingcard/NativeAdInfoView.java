/*
 * Stacks an app's promotional details vertically and centred: a 60 dp clickable icon, a one-line
 * title, a description of up to two lines, a tip line that starts hidden, and a row with a rating
 * bar, download count and app size separated by thin dividers. Callers fill each part through
 * setters after construction. showTip swaps the tip in for the description, and the score row is
 * hidden with INVISIBLE, so the block keeps its height.
 */
package com.vivo.ad.endingcard;

import static com.vivo.mobilead.util.DensityUtils.dip2px;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickHandlerView;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class NativeAdInfoView extends LinearLayout {

    private TextView titleView;
    private TextView descView;
    private ClickHandlerView iconView;
    private LinearLayout scoreLayout;
    private RatingBar ratingView;
    private TextView downloadCountView;
    private TextView appSizeView;
    /**
     * Created GONE and placed right after descView, so when it is shown in place of the
     * description it takes the same vertical slot.
     */
    private TextView tipView;

    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout.LayoutParams buttonParams;


    public NativeAdInfoView(Context context) {
        this(context, null);
    }

    public NativeAdInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ClickHandlerView(context, dip2px(context, 16));
        LinearLayout.LayoutParams iconViewLp = new LayoutParams(dip2px(context, 60), dip2px(context, 60));
        iconView.setLayoutParams(iconViewLp);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // A title wider than 181 dp is cut to one line and ends with an ellipsis.
        titleView.setMaxWidth(dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(HexDecryptUtils.decrypt(new byte[]{}, 90), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 212)));

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The pixel size comes from dip2px, so the text scales with screen density the way a dp
        // size would.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 15));
        // The description is capped at two lines within 260 dp and drawn at 70 % opacity, centred
        // under the title.
        descView.setMaxLines(2);
        descView.setMaxWidth(dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 53)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new RatingBar(context);
        View scoreGapOne = new View(context);
        View scoreGapTwo = new View(context);
        // Both dividers share this one params object, so any change to it affects both: a 1 by 8
        // dp bar with 8 dp on each side.
        LinearLayout.LayoutParams scoreGapLp = new LinearLayout.LayoutParams(dip2px(context, 1), dip2px(context, 8));
        scoreGapLp.leftMargin = dip2px(context, 8);
        scoreGapLp.rightMargin = dip2px(context, 8);
        scoreGapOne.setLayoutParams(scoreGapLp);
        scoreGapOne.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
        scoreGapTwo.setLayoutParams(scoreGapLp);
        scoreGapTwo.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 214)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 130)));
        Drawable downLoadIcon = DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 220));
        // The icon goes to the right of the count with 4 dp spacing only when the drawable
        // resolves; otherwise the count shows on its own.
        if (downLoadIcon != null) {
            downLoadIcon.setBounds(0, 0, dip2px(context, downLoadIcon.getMinimumWidth()), dip2px(context, downLoadIcon.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, downLoadIcon, null);
            downloadCountView.setCompoundDrawablePadding(dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 121)));

        scoreLayout.addView(ratingView);
        scoreLayout.addView(scoreGapOne);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(scoreGapTwo);
        scoreLayout.addView(appSizeView);

        buttonParams = new LinearLayout.LayoutParams(dip2px(context, 200), dip2px(context, 41));
        buttonParams.topMargin = dip2px(context, 20);

        // Child order is fixed here: icon, title and description, then initTipView appends the
        // tip, and the score row is added last.
        addView(iconView);
        addView(titleView);
        addView(descView);
        initTipView();
        addView(scoreLayout);
    }

    private void initTipView() {
        tipView = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = dip2px(getContext(), 10);
        tipView.setLayoutParams(params);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(dip2px(getContext(), 10), 0, dip2px(getContext(), 10), 0);
        tipView.setVisibility(GONE);
        addView(tipView, params);
    }

    public void loadIcon(byte[] data, File file) {
        iconView.loadImage(data, file);
    }

    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /**
     * Hides the description while the tip shows. Nothing here restores the description, and
     * setDefaultDesc changes only its text.
     */
    public void showTip(SpannableStringBuilder builder) {
        tipView.setText(builder);
        tipView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space, so toggling it does not shift the views
     * above.
     */
    public void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            scoreLayout.setVisibility(LinearLayout.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    /**
     * Integer division truncates: 5,000,000 becomes 4882 before the suffix string is appended.
     * Sizes under 1024 show as 0.
     */
    public void setAppSize(long appSize) {
        try {
            long size = appSize / 1024;
            appSizeView.setText(size + Base64DecryptUtils.decrypt(new byte[]{}, 165));
        } catch (Exception e) {
        }
    }

    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }

    /**
     * A null listener or icon leaves any earlier handler in place. Otherwise each icon click is
     * forwarded with the clicked view and the AdClickInfo built by ClickHandlerView.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener == null || this.iconView == null) {
            return;
        }
        this.iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View clickedView, AdClickInfo adClickInfo) {
                listener.onClick(clickedView, adClickInfo);
            }
        });
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * Combines four fixed strings through TextFormatUtils into the description text. Visibility is
     * untouched, so after showTip the result stays hidden.
     */
    public void setDefaultDesc() {
        CharSequence source = TextFormatUtils.formatText(
                HexDecryptUtils.decrypt(new byte[]{}, 182),
                HexDecryptUtils.decrypt(new byte[]{}, 215),
                HexDecryptUtils.decrypt(new byte[]{}, 228),
                HexDecryptUtils.decrypt(new byte[]{}, 53));
        descView.setText(source);
    }

    public TextView getTvTitle() {
        return titleView;
    }
}
