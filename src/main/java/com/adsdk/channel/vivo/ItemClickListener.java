package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;
import android.view.View;

import com.ads.core.AdSettings;

/**
 * Click listener that carries an InterstitialAdManager, its AdSettings and a dismissOnClick flag
 * into the native onClick.
 */
public class ItemClickListener implements View.OnClickListener {
    public final InterstitialAdManager holder;
    public final AdSettings callback;
    /**
     * Final and set once, so a different dismiss choice needs a new listener instance.
     */
    public final boolean dismissOnClick;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(152);
    }

    public ItemClickListener(InterstitialAdManager holder, AdSettings callback, boolean dismissOnClick) {
        this.holder = holder;
        this.callback = callback;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public native void onClick(View view);
}
