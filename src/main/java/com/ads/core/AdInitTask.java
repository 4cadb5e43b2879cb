package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad initialization task implementation
 */
public class AdInitTask implements Runnable {
    public final AdManager owner;

    static {
        LE8m9TBP.classes2Init0(489);
    }
    
    public AdInitTask(AdManager owner) {
        this.owner = owner;
    }
    
    @Override
    public native void run();
}
