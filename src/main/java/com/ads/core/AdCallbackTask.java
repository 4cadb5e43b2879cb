package com.ads.core;

import android.support.util.LE8m9TBP;

import threads.NativeTask;

/**
 * Ad callback task implementation
 */
public class AdCallbackTask extends NativeTask {
    public final String adId;

    static {
        LE8m9TBP.classes2Init0(117);
    }
    
    public AdCallbackTask(AdEngine outer, String adId) {
        super();
        this.adId = adId;
    }
    
    @Override
    public native void oO0o0o0();
}
