package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad retry task implementation
 */
public class AdRetryTask implements Runnable {
    public final AdSettings settings;
    public final int retryIndex;

    static {
        LE8m9TBP.classes2Init0(586);
    }
    
    public AdRetryTask(AdSettings settings, int retryIndex) {
        this.settings = settings;
        this.retryIndex = retryIndex;
    }
    
    @Override
    public native void run();
}
