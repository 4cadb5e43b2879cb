/*
 * Pre-draw listener keeping an AdItemHost, handled natively.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.ViewTreeObserver;

public class PreDrawListener3 implements ViewTreeObserver.OnPreDrawListener {
    public final AdItemHost owner;

    static {
        LE8m9TBP.classes2Init0(705);
    }

    public PreDrawListener3(AdItemHost owner) {
        this.owner = owner;
    }

    @Override
    public native boolean onPreDraw();
}
