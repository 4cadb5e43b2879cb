/*
 * Receives video playback events from the ad SDK's MediaListener for a single feed ad, keeping the
 * NativeRegistry and the NativeAdData it was built with. Each event handler is native, and the
 * static block runs once before the first instance can be created.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;

import com.ads.sdk.nativead.NativeAdData;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class FeedVideoMediaListener implements MediaListener {
    public final NativeRegistry adOwner;
    public final NativeAdData callback;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(241);
    }

    public FeedVideoMediaListener(NativeRegistry adOwner, NativeAdData callback) {
        this.adOwner = adOwner;
        this.callback = callback;
    }

    @Override
    public native void onVideoCached();

    @Override
    public native void onVideoCompletion();

    /**
     * The only video event here that carries data; every other handler takes no arguments, so a
     * failure is the one case with details.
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
