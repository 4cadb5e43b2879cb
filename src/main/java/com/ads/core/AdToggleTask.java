package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad toggle task implementation
 */
public class AdToggleTask implements Runnable {
    public final AdManager owner;
    public final boolean enabled;

    static {
        LE8m9TBP.classes2Init0(114);
    }
    
    public AdToggleTask(AdManager owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }
    
    @Override
    public native void run();
}
