/*
 * Click listener bound to one AdMenuHost through a final reference, with every tap handled by
 * native onClick.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class MenuClickListener implements View.OnClickListener {
    public final AdMenuHost owner;

    static {
        LE8m9TBP.classes2Init0(313);
    }

    public MenuClickListener(AdMenuHost host) {
        owner = host;
    }

    @Override
    public native void onClick(View view);
}
