/*
 * Click listener that keeps the AdItemHost it acts for; the click handling itself is native.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class ButtonClickListener2 implements View.OnClickListener {
    public final AdItemHost owner;

    static {
        // Runs once at class initialization, before onClick can be called.
        LE8m9TBP.classes2Init0(37);
    }

    public ButtonClickListener2(AdItemHost owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
