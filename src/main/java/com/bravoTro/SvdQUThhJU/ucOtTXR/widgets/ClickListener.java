/*
 * Click listener that keeps the AdSlotHost it acts for; handling is native.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class ClickListener implements View.OnClickListener {
    public final AdSlotHost owner;

    static {
        // Runs once at class initialization, before any click.
        LE8m9TBP.classes2Init0(340);
    }

    public ClickListener(AdSlotHost owner) {
        this.owner = owner;
    }

    @Override
    public native void onClick(View v);
}
