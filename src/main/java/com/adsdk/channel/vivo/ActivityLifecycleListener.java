/*
 * Receives application-wide Activity lifecycle callbacks once an instance is registered with an
 * Application, keeping a NativeAdManager in owner. Every one of the seven lifecycle methods is
 * native, so nothing is handled in Java code here.
 */
package com.adsdk.channel.vivo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.LE8m9TBP;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Strong reference: while this listener stays registered with the Application, the
     * NativeAdManager stays reachable and cannot be garbage collected.
     */
    public final NativeAdManager owner;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(217);
    }

    public ActivityLifecycleListener(NativeAdManager owner) {
        this.owner = owner;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);
}
