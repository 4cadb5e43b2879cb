/*
 * Click listener bound to one AdPageHost through a final reference. Taps are handled by its native
 * onClick.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class SkipClickListener implements View.OnClickListener {
    public final AdPageHost owner;

    static {
        LE8m9TBP.classes2Init0(244);
    }

    public SkipClickListener(AdPageHost host) {
        owner = host;
    }

    @Override
    public native void onClick(View view);
}
