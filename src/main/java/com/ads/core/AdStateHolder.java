package com.ads.core;

import android.support.util.LE8m9TBP;

/**
 * Ad state holder class
 */
public class AdStateHolder {
    public String adId = "";
    public AdSettings settings = null;
    public int status = -1;
    public boolean isActive = false;
    public boolean isReady = false;
    public boolean isShown = false;
    public boolean isFailed = false;

    static {
        LE8m9TBP.classes2Init0(645);
    }
    
    public AdStateHolder() {
    }
    
    public native void O0O();
    
    public native void OO0ooo0();
    
    public native void OOooO();
    
    public native void Oo0o();
    
    public native AdSettings o0OOOo();
    
    public native void o0OOo0O(AdSettings settingsObj);
    
    public native void o0OOo0O0(AdInfo info);
    
    public native void o0o0o();
    
    public native void o0oOOoo(AdSettings settingsObj);
    
    public native void o0oo0O(AdSettings settingsObj);
    
    public native String oO0o0o0();
    
    public native int oOOo0O0();
    
    public native void oo0OOO0();
    
    public native void oooo0O0(AdInfo info);
}
