/*
 * Pre-draw listener for one RatioFrameLayout within an AdSlotHost. The native onPreDraw returns
 * the boolean the ViewTreeObserver expects, where false cancels the current draw pass.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.ViewTreeObserver;

import com.widget.RatioFrameLayout;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RatioFrameLayout imageHolder;
    public final AdSlotHost host;

    static {
        LE8m9TBP.classes2Init0(627);
    }

    public PreDrawListener(AdSlotHost host, RatioFrameLayout imageHolder) {
        this.host = host;
        this.imageHolder = imageHolder;
    }

    @Override
    public native boolean onPreDraw();
}
