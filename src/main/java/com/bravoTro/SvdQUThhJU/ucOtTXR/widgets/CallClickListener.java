/*
 * Final click listener that keeps the AdController it was given and lets its native onClick handle
 * every tap. Being final, it cannot be subclassed to change that.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public final class CallClickListener implements View.OnClickListener {
    public final AdController owner;

    static {
        LE8m9TBP.classes2Init0(583);
    }

    public CallClickListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View view);
}
