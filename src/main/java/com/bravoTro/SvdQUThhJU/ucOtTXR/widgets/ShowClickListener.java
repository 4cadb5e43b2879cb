/*
 * Final click listener for an AdSlotHost. Each tap runs the native onClick, and the host cannot
 * change after construction.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public final class ShowClickListener implements View.OnClickListener {
    public final AdSlotHost owner;

    static {
        LE8m9TBP.classes2Init0(62);
    }

    public ShowClickListener(AdSlotHost owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View view);
}
