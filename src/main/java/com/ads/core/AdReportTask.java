package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad report task implementation
 */
public class AdReportTask implements Runnable {
    public final AdController owner;
    public final int code;
    public final AdSettings adSettings;
    public final String message;

    static {
        LE8m9TBP.classes2Init0(295);
    }
    
    public AdReportTask(AdController owner, int code, AdSettings adSettings, String message) {
        this.owner = owner;
        this.code = code;
        this.adSettings = adSettings;
        this.message = message;
    }
    
    @Override
    public native void run();
}
