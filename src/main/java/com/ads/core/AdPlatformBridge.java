package com.ads.core;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

/**
 * Configuration provider for ad platforms
 */
public class AdPlatformBridge {
    public HashMap<String, String> extras = null;

    static {
        LE8m9TBP.classes2Init0(726);
    }

    public AdPlatformBridge() {
    }

    public native String o0OOOo();

    public native String o0o0o(String paramString);

    public native String oO0o0o0();

    public native boolean oOOo0O0(String paramString);

}
