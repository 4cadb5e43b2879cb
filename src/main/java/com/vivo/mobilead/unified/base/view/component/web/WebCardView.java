/*
 * Builds and manages the views of a web ad card: a white full-size backdrop, a full-size
 * WebAdView, a tag view at the top left and a rounded skip button at the top right. The
 * constructor creates and styles all four views once. attachTo adds them to a RelativeLayout from
 * back to front and starts the web load only when the web view is first added; detachFrom removes
 * them again. resume, pause and destroy go to the web view, and ad data, callbacks, tag info and
 * the skip listener go to the matching child view.
 */
package com.vivo.mobilead.unified.base.view.component.web;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class WebCardView {

    private WebAdView webView;
    /**
     * Label of the skip button, applied once in initViews.
     */
    private String text = HexDecryptUtils.decrypt(new byte[]{}, 90);

    private View background ;
    private TextView skipButton ;
    private TagView tagView ;

    public WebCardView(Context context) {
        initViews(context);
    }

    /**
     * Every view gets RelativeLayout params here, which only take effect inside a RelativeLayout;
     * that is why attachTo, detachFrom and isAddedTo take that type.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(backgroundParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebAdView(context);
        webView.setLayoutParams(layoutParams);
        skipButton = new TextView(context);

        GradientDrawable cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 66)));
        cornerDrawable.setStroke(1, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 5)));
        // 12.67dp is about half of the 25.33dp button height set below, so the short ends are
        // fully rounded into a pill shape.
        int cornerRound = DensityUtils.dp2px(context, 12.67f);
        cornerDrawable.setCornerRadius(cornerRound);

        skipButton.setText(text);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        skipButton.setGravity(Gravity.CENTER);// 设置文字剧中
        skipButton.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 61)));//设置字体颜色
        skipButton.setBackground(cornerDrawable);
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams skipButtonParams = new RelativeLayout.LayoutParams(width, height);
        skipButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The orientation is read only once, at construction: 20dp right margin in portrait,
        // 24.66dp otherwise. Rotating later keeps the first value unless a new card is built.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            skipButtonParams.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            skipButtonParams.rightMargin = DensityUtils.dp2px(context, 24.66F);
        }
        skipButtonParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        skipButton.setLayoutParams(skipButtonParams);

        tagView = new TagView(context);

        // 背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 157)));
        gradientDrawable.setStroke(1, Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 147)));
        // The tag uses a small 3dp radius, unlike the pill-shaped skip button.
        float cornerR = DensityUtils.dp2px(context, 3f);
        gradientDrawable.setCornerRadius(cornerR);
        tagView.setTagBackground(gradientDrawable);

        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParam.leftMargin = DensityUtils.dip2px(context, 20f);
        tagLayoutParam.topMargin = DensityUtils.dip2px(context, 25f);
        tagView.setLayoutParams(tagLayoutParam);
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }


    /**
     * Only the web view is checked, so this reports whether attachTo has run, not whether the
     * other three views are still present.
     */
    public boolean isAddedTo(RelativeLayout layout) {
        if (layout == null) {
            return false;
        }
        // 判断是否添加过该 view
        return webView != null && layout.indexOfChild(webView) >= 0;
    }

    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void setAdData(AdModel adModel, String instanceId, BackUrlInfo backUrlInfo, int sourceScene, int sourceSceneSub) {
        // The smart H5 flag is set on the web view before the ad data is handed over.
        webView.setSmartH5(true);
        webView.setAdData(adModel, instanceId, backUrlInfo, sourceScene, sourceSceneSub);
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    /**
     * Safe to call again on the same layout, since each view is added only if missing. The order
     * of addView sets the stacking: backdrop at the bottom, then web view, tag, and skip button on
     * top. A view that still has another parent can't be added, so call detachFrom on the old
     * layout before attaching to a new one.
     */
    public void attachTo(RelativeLayout layout, boolean isSkip) {
        if (layout == null) {
            return;
        }
        // 判断是否添加过该 view
        if (layout.indexOfChild(background) < 0) {
            layout.addView(background);
        }
        // 判断是否添加过该 view
        if (layout.indexOfChild(webView) < 0) {
            layout.addView(webView);
            // Runs only when the web view is newly added, so attaching again to the same layout
            // does not restart loading.
            webView.setPreloadFlag(0);
            webView.startLoad();
        }
        // 判断是否添加过该 view
        if (layout.indexOfChild(tagView) < 0) {
            layout.addView(tagView);
        }
        // isSkip switches the button both ways: true adds it if absent, false removes it if
        // present, so one card can change between calls.
        if (isSkip) {
            // 判断是否添加过该 view
            if (layout.indexOfChild(skipButton) < 0) {
                layout.addView(skipButton);
            }
        } else {
            // 判断是否添加过该 view
            if (layout.indexOfChild(skipButton) >= 0) {
                layout.removeView(skipButton);
            }

        }
    }

    public void detachFrom(RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        // Android's removeView ignores views that are not children, so this works even when the
        // skip button was never added.
        layout.removeView(background);
        layout.removeView(webView);
        layout.removeView(tagView);
        layout.removeView(skipButton);
    }

    public void setWebCallback(WebCallback callback) {
        webView.setWebCallback(callback);
    }

    public void setTagInfo(String iconUrl, String brandName, String title) {
        if (tagView != null) {
            // The icon is looked up in the shared FileCache by its URL; the bitmap is passed as
            // returned, with no load step here.
            tagView.setData(FileCache.getInstance().getBitmap(iconUrl), brandName, title, false);
        }
    }

    public void setSkipClickListener(View.OnClickListener onClickListener) {
        if (skipButton != null) {
            // The listener is set whether or not the button is currently attached, so it can be
            // set before attachTo.
            skipButton.setOnClickListener(onClickListener);
        }
    }
}
