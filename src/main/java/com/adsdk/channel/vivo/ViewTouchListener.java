/*
 * Touch listener that pairs a RewardVideoAdManager with a View; onTouch is native, and its boolean
 * result tells Android whether the event was consumed.
 */
package com.adsdk.channel.vivo;

import android.support.util.LE8m9TBP;
import android.view.MotionEvent;
import android.view.View;

public class ViewTouchListener implements View.OnTouchListener {
    public final RewardVideoAdManager holder;
    public final View view;

    static {
        // Native setup for this class
        LE8m9TBP.classesInit0(110);
    }

    public ViewTouchListener(RewardVideoAdManager holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public native boolean onTouch(View view, MotionEvent event);
}
