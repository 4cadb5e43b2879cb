/*
 * Click listener that keeps the AdController it was built with and hands each tap, with the tapped
 * view, to its native onClick.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final AdController owner;

    static {
        LE8m9TBP.classes2Init0(160);
    }

    public ActionClickListener(AdController controller) {
        owner = controller;
    }

    @Override
    public native void onClick(View view);
}
