/*
 * Click listener bound to one AdCardView through a final reference, with each tap handled by its
 * native onClick.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class DetailClickListener implements View.OnClickListener {
    public final AdCardView owner;

    static {
        LE8m9TBP.classes2Init0(357);
    }

    public DetailClickListener(AdCardView card) {
        owner = card;
    }

    @Override
    public native void onClick(View view);
}
