package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad show task implementation
 */
public class AdShowTask2 implements Runnable {
    public final AdController activityHolder;
    public final AdSettings adSettings;
    public final String adId;

    static {
        LE8m9TBP.classes2Init0(31);
    }
    
    public AdShowTask2(AdController outer, AdSettings adSettings, String adId) {
        this.activityHolder = outer;
        this.adSettings = adSettings;
        this.adId = adId;
    }
    
    @Override
    public native void run();
}
