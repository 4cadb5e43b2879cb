/*
 * Click listener for an AdSlotHost that keeps the host for good and hands every tap to native
 * onClick.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class SlotClickListener implements View.OnClickListener {
    public final AdSlotHost owner;

    static {
        LE8m9TBP.classes2Init0(50);
    }

    public SlotClickListener(AdSlotHost host) {
        owner = host;
    }

    @Override
    public native void onClick(View view);
}
