/*
 * Touch listener that pairs an InterstitialAdManager with a View; onTouch is native, and its
 * boolean result tells Android whether the touch event was consumed.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;
import android.view.MotionEvent;
import android.view.View;

public class DialogTouchListener implements View.OnTouchListener {
    public final InterstitialAdManager holder;
    public final View view;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(89);
    }

    public DialogTouchListener(InterstitialAdManager holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent event);
}
