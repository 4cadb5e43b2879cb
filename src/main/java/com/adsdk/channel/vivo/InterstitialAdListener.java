/*
 * Receives interstitial ad lifecycle events from the ad SDK through
 * UnifiedVivoInterstitialAdListener, keeping the InterstitialAdManager and AdSettings passed at
 * construction. All five handlers (click, close, failed, ready, show) are native;
 * TouchEventListener also holds an instance of this class.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;

import com.ads.core.AdSettings;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InterstitialAdListener implements UnifiedVivoInterstitialAdListener {
    public final InterstitialAdManager holder;
    public final AdSettings callback;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(260);
    }

    public InterstitialAdListener(InterstitialAdManager holder, AdSettings callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    /**
     * Only this handler receives an argument, the VivoAdError describing the failure.
     */
    @Override
    public native void onAdFailed(VivoAdError error);

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();
}
