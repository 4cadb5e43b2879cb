/*
 * Receives reward video ad events from the ad SDK through UnifiedVivoRewardVideoAdListener,
 * keeping the RewardVideoAdManager and AdSettings given at construction. All six handlers are
 * native; VideoMediaListener and ViewTouchListener hold the same manager type.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;

import com.ads.core.AdSettings;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class RewardVideoListener implements UnifiedVivoRewardVideoAdListener {
    public final RewardVideoAdManager adHolder;
    public final AdSettings adCallback;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(247);
    }

    public RewardVideoListener(RewardVideoAdManager adHolder, AdSettings adCallback) {
        this.adHolder = adHolder;
        this.adCallback = adCallback;
    }

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError error);

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    /**
     * The one callback here beyond the click, close, failed, ready and show set that
     * InterstitialAdListener also has.
     */
    @Override
    public native void onRewardVerify();
}
