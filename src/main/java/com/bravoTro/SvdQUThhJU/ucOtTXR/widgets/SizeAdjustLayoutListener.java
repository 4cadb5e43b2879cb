/*
 * Global-layout listener for an AdCardView, holding a target width and height, left and top
 * margins, start and end scales, a duration and a delay. All of these are fixed at construction,
 * while the current and start sizes are mutable and are read and written only by the native
 * onGlobalLayout.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.ViewTreeObserver;

public class SizeAdjustLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdCardView host;
    public final int targetWidth;
    public final int targetHeight;
    public final int marginLeft;
    public final int marginTop;
    /**
     * Floats, separate from the int sizes, so scale and pixel dimensions stay distinct values.
     */
    public final float startScale;
    public final float endScale;
    /**
     * Units are whatever the native code applies; the constructor only stores them.
     */
    public final int duration;
    public final int delay;
    public int currentWidth;
    public int currentHeight;
    /**
     * Not set by the constructor, so both start at Java's default of 0.
     */
    public int startWidth;
    public int startHeight;

    static {
        LE8m9TBP.classes2Init0(154);
    }

    public SizeAdjustLayoutListener(AdCardView host, int targetWidth, int targetHeight,
                             int marginLeft, int marginTop,
                             float startScale, float endScale,
                             int duration, int delay) {
        this.host = host;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.startScale = startScale;
        this.endScale = endScale;
        this.duration = duration;
        this.delay = delay;
        // Explicit zeros match the int default; they make the initial current size clear.
        this.currentWidth = 0;
        this.currentHeight = 0;
    }

    @Override
    public native void onGlobalLayout();
}
