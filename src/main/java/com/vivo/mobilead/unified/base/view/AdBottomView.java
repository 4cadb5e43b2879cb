/*
 * A vertical LinearLayout that each bind empties and, when AdTypeUtils allows, refills with one
 * full-width FiveElementView. setAdData and setAdInfo are other names for bindAd. The style
 * methods only change gravity: centred for portrait and compact, start-aligned for landscape.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.vivo.ad.endingcard.FiveElementView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdTypeUtils;

/**
 * The strip under (or over) an app ad's card that shows the app's compliance line (name, developer, version)
 * and its links: a FiveElementView, when the ad's app info has them.
 */
public class AdBottomView extends LinearLayout {
    /**
     * Kept for refresh, which rebinds with the last value; it is false before any bind.
     */
    private boolean isImage;

    public AdBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** isImage: the ad's material is an image (else a video); source tags the reports of its links. */
    public void bindAd(AdModel ad, boolean isImage, String source) {
        this.isImage = isImage;
        // Cleared first so that rebinding replaces the old line; an unsupported ad leaves the
        // strip empty.
        removeAllViews();
        if (!AdTypeUtils.isFiveElementSupported(ad)) return;
        FiveElementView line = new FiveElementView(getContext());
        line.bindData(ad, source);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdData(AdModel ad, boolean isImage, String source) {
        bindAd(ad, isImage, source);
    }

    public void setAdInfo(AdModel ad, boolean isImage, String source) {
        bindAd(ad, isImage, source);
    }

    public void refresh(AdModel ad, String source) {
        bindAd(ad, isImage, source);
    }

    public void setLandscapeStyle() {
        setGravity(Gravity.START);
    }

    public void applyLandscapeStyle() {
        setLandscapeStyle();
    }

    public void setPortraitStyle() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void applyCompactStyle() {
        setPortraitStyle();
    }
}
