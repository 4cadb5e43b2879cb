/*
 * Receives video playback events from the ad SDK's MediaListener for a reward video ad, keeping
 * the RewardVideoAdManager and AdSettings given at construction. It has the same six native
 * handlers as FeedVideoMediaListener but holds the reward manager instead.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;

import com.ads.core.AdSettings;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VideoMediaListener implements MediaListener {
    public final RewardVideoAdManager adHolder;
    public final AdSettings callback;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(30);
    }

    public VideoMediaListener(RewardVideoAdManager adHolder, AdSettings callback) {
        this.adHolder = adHolder;
        this.callback = callback;
    }

    @Override
    public native void onVideoCached();

    @Override
    public native void onVideoCompletion();

    /**
     * The only handler with an argument, the VivoAdError for the failed playback.
     */
    @Override
    public native void onVideoError(VivoAdError error);

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoStart();
}
