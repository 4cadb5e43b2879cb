/*
 * Global-layout listener tied to one AppInfoAdView. It carries a fixed target position, size,
 * scale and padding, set once in the constructor, plus mutable counters that the native
 * onGlobalLayout can keep across repeated layout passes.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.ViewTreeObserver;

public class AnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppInfoAdView owner;
    public final int targetX;
    public final int targetY;
    public final int width;
    public final int height;
    public final float scaleX;
    public final float scaleY;
    public final int paddingLeft;
    public final int paddingTop;
    /**
     * lastHeight and stableFrames are not assigned in the constructor, so they start at Java's
     * default of 0. That matches the value phase and cycle are given explicitly.
     */
    public int lastHeight;
    public int phase;
    public int cycle;
    public int stableFrames;

    static {
        LE8m9TBP.classes2Init0(402);
    }

    public AnimationLayoutListener(AppInfoAdView owner, int targetX, int targetY, int width, int height, float scaleX, float scaleY, int paddingLeft, int paddingTop) {
        this.owner = owner;
        this.targetX = targetX;
        this.targetY = targetY;
        this.width = width;
        this.height = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        phase = 0;
        cycle = 0;
    }

    @Override
    public native void onGlobalLayout();
}
