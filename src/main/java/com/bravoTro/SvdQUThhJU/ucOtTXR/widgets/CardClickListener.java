/*
 * Click listener bound to one AdCardView. Its native onClick can reach the card's public fields
 * through the final owner reference.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class CardClickListener implements View.OnClickListener {
    public final AdCardView owner;

    static {
        LE8m9TBP.classes2Init0(431);
    }

    public CardClickListener(AdCardView card) {
        owner = card;
    }

    @Override
    public native void onClick(View view);
}
