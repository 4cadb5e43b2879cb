/*
 * Implements events.TouchCallback for an InterstitialAdListener; the single method o0o0o takes a
 * MotionEvent and is native.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;
import android.view.MotionEvent;

import events.TouchCallback;

public class TouchEventListener implements TouchCallback {
    public final InterstitialAdListener interstitial;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(202);
    }

    public TouchEventListener(InterstitialAdListener interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public native void o0o0o(MotionEvent event);
}
