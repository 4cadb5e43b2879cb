/*
 * Final click listener for an AdSlotHost; being final, neither the class nor onClick can be
 * overridden.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public final class WrapperClickListener2 implements View.OnClickListener {
    public final AdSlotHost owner;

    static {
        // Runs once at class initialization, before any click reaches onClick.
        LE8m9TBP.classes2Init0(279);
    }

    public WrapperClickListener2(AdSlotHost owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View v);
}
