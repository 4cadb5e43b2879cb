/*
 * Each subclass gets its data at construction and keeps it final. Five abstract hooks must be
 * filled, and four others default to doing nothing or returning false. The owner field is public
 * and stays null until something sets it, so a view must check it before reporting a click.
 */
package com.adsdk.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.core.model.AdContent;
import com.ads.sdk.nativead.AdClickType;
import com.ads.sdk.nativead.NativeAdData;

/**
 * Base of the self-drawn native ad views (widgets AdCardView, AdMenuHost, AdPageHost, AdSplashView,
 * AppInfoAdView): holds the ad's data and the owner told of clicks; each view fills the hooks below.
 */
public abstract class AdBannerView extends FrameLayout implements AdViewContract {

    /** Told when a link of the ad's view is clicked. */
    public interface OnViewClickListener {
        void onViewClick(AdClickType type, View view);
    }

    public final NativeAdData adData;
    /**
     * Null until assigned; the view reports clicks only through this.
     */
    public OnViewClickListener owner;

    public AdBannerView(Context context, NativeAdData adData) {
        super(context);
        this.adData = adData;
    }

    public abstract void o0oo0O();

    public abstract void Oo0o(View child);

    public abstract void oooo0O0(Bitmap bitmap);

    public abstract String oOOo0O0();

    public abstract boolean O0O();

    /**
     * Does nothing by default; a subclass overrides it when it needs to.
     */
    public void o0o0o() {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean o0oOOoo() {
        return false;
    }

    public void onClick() {
    }

    public void OO0ooo0(AdContent content, String adId) {
    }
}
