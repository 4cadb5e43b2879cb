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
    
    public AdReportTask(AdController outer, int codeValue, AdSettings settingsObj, String messageStr) {
        this.owner = outer;
        this.code = codeValue;
        this.adSettings = settingsObj;
        this.message = messageStr;
    }
    
    @Override
    public native void run();
}
