/*
 * Click listener holding the DownloadAdView it serves. The reference is final, so a listener
 * always acts on the same host.
 */
package com.bravoTro.SvdQUThhJU.ucOtTXR.widgets;

import android.support.util.LE8m9TBP;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final DownloadAdView owner;

    static {
        LE8m9TBP.classes2Init0(356);
    }

    public CloseClickListener(DownloadAdView host) {
        owner = host;
    }

    @Override
    public native void onClick(View view);
}
