package com.ads.core;

import android.app.Activity;
import android.support.util.LE8m9TBP;
import android.view.View;
import android.view.ViewGroup;

/**
 * View adapter implementation
 */
public class AdViewAdapter implements AdContainer {
    public final AdManager owner;
    public final AdSettings settings;

    static {
        LE8m9TBP.classes2Init0(669);
    }
    
    public AdViewAdapter(AdManager owner, AdSettings settings) {
        this.owner = owner;
        this.settings = settings;
    }
    
    @Override
    public native Activity getActivity();
    
    @Override
    public native void addADView(View view, String layoutName);
    
    @Override
    public native ViewGroup getParent();
}
