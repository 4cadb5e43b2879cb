package com.ads.core;

import controller.BaseController;

import android.support.util.LE8m9TBP;

import java.util.ArrayList;
import java.util.Map;

/**
 * Ad tracker class
 */
public class AdTracker extends BaseController {
    public static final AdTracker INSTANCE;
    
    public int eventCount;
    public int trackedCount;
    public int failedCount;
    public long lastTrackTime;
    public int pendingCount;
    public int sessionCount;
    public final int[] eventCounts = new int[16];
    public ArrayList<Long> timestamps = new ArrayList<>();

    static {
        LE8m9TBP.classes2Init0(505);
        INSTANCE = new AdTracker();
    }
    
    public AdTracker() {
    }
    
    public static native AdTracker oo0OOO0();
    
    public native void OO0ooo0(String event);
    
    public native void OOooO(String event);
    
    public native void a();
    
    public final native boolean a(String event);
    
    public final native void b();
    
    public native void o0OOOo(String event);
    
    public native void o0o0o(String event, Map<String, String> params);
    
    public native void o0oo0O(String event);
    
    public final native void oO0o0o0();
    
    public native void oOOo0O0(Map<String, String> params);
}
