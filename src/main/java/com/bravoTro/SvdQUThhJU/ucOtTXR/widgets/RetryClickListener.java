/*
 * Final click listener tied to one AppInfoAdView. Each tap goes to a native onClick that cannot be
 * overridden, since the class is final.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final AppInfoAdView owner;

    static {
        LE8m9TBP.classes2Init0(758);
    }

    public RetryClickListener(AppInfoAdView owner) {
        this.owner = owner;
    }

    @Override
    public final native void onClick(View view);
}
