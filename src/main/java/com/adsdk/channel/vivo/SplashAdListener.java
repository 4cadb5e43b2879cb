/*
 * Receives splash ad events from the ad SDK through UnifiedVivoSplashAdListener. It keeps the
 * SplashAdManager, the AdSettings, the position ID string and an AdWrapper, all fixed at
 * construction, and every handler is native.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;
import android.view.View;

import com.ads.core.AdSettings;
import com.app.common.ad.AdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdListener implements UnifiedVivoSplashAdListener {
    public final SplashAdManager holder;
    public final AdSettings callback;
    /**
     * Stored as given with no null or empty check, so any value reaches the native handlers
     * unchanged.
     */
    public final String posId;
    public final AdWrapper adWrapper;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(209);
    }

    public SplashAdListener(SplashAdManager holder, AdSettings callback, String posId, AdWrapper adWrapper) {
        this.holder = holder;
        this.callback = callback;
        this.posId = posId;
        this.adWrapper = adWrapper;
    }

    @Override
    public native void onAdClick();

    @Override
    public native void onAdFailed(VivoAdError error);

    /**
     * The only handler that receives a View; the other callbacks take no argument except
     * onAdFailed's VivoAdError.
     */
    @Override
    public native void onAdReady(View adView);

    @Override
    public native void onAdShow();

    @Override
    public native void onAdSkip();

    @Override
    public native void onAdTimeOver();
}
