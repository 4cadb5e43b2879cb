package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad request task implementation
 */
public class AdRequestTask implements Runnable {
    public final AdManager owner;
    public final AdSettings adSettings;

    static {
        LE8m9TBP.classes2Init0(578);
    }
    
    public AdRequestTask(AdManager owner, AdSettings adSettings) {
        this.owner = owner;
        this.adSettings = adSettings;
    }
    
    @Override
    public native void run();
}
