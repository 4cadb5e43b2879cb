package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad load task implementation
 */
public class AdLoadTask2 implements Runnable {
    public final AdPlatform config;
    public final AdPlatformBridge settings;

    static {
        LE8m9TBP.classes2Init0(93);
    }
    
    public AdLoadTask2(AdManager outer, AdPlatform config, AdPlatformBridge settings) {
        this.config = config;
        this.settings = settings;
    }
    
    @Override
    public native void run();
}
