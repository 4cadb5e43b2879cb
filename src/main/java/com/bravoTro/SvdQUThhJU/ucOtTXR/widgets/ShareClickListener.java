/*
 * Final click listener holding an AdSlotHost through a final field. Every tap on the view it is
 * attached to runs the native onClick.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final AdSlotHost owner;

    static {
        LE8m9TBP.classes2Init0(435);
    }

    public ShareClickListener(AdSlotHost owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View view);
}
