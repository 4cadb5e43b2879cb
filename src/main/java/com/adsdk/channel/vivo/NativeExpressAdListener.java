/*
 * Receives native express ad events from the ad SDK through UnifiedVivoNativeExpressAdListener,
 * keeping a SkipManager, the AdSettings and an AdWrapper given at construction. Each handler is
 * native. NativeExpressClickListener shares the SkipManager and AdSettings types, so both
 * listeners can be built around the same manager.
 */
package com.adsdk.channel.vivo;

import com.app.common.ad.AdWrapper;

import android.support.util.LE8m9TBP;

import com.ads.core.AdSettings;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    public final SkipManager holder;
    public final AdSettings callback;
    public final AdWrapper adWrapper;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(32);
    }

    public NativeExpressAdListener(SkipManager holder, AdSettings callback, AdWrapper adWrapper) {
        this.holder = holder;
        this.callback = callback;
        this.adWrapper = adWrapper;
    }

    /**
     * Every handler except onAdFailed receives the VivoNativeExpressView it concerns; onAdFailed
     * gets only the VivoAdError.
     */
    @Override
    public native void onAdClick(VivoNativeExpressView view);

    @Override
    public native void onAdClose(VivoNativeExpressView view);

    @Override
    public native void onAdFailed(VivoAdError error);

    @Override
    public native void onAdReady(VivoNativeExpressView view);

    @Override
    public native void onAdShow(VivoNativeExpressView view);
}
