package com.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.LE8m9TBP;

/**
 * Activity lifecycle hook implementation
 */
public class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public final AdController owner;

    static {
        LE8m9TBP.classes2Init0(731);
    }
    
    public ActivityLifecycleHook(AdController owner) {
        this.owner = owner;
    }
    
    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);
    
    @Override
    public native void onActivityDestroyed(Activity activity);
    
    @Override
    public native void onActivityPaused(Activity activity);
    
    @Override
    public native void onActivityResumed(Activity activity);
    
    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);
    
    @Override
    public native void onActivityStarted(Activity activity);
    
    @Override
    public native void onActivityStopped(Activity activity);
}
