/*
 * Global-layout listener bound to one AdMenuHost, with native handling.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.ViewTreeObserver;

public class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdMenuHost card;

    static {
        LE8m9TBP.classes2Init0(91);
    }

    public CardLayoutListener(AdMenuHost card) {
        this.card = card;
    }

    @Override
    public native void onGlobalLayout();
}
