/*
 * Click listener tied to one ActionDialog through a final field; the onClick handler is native and
 * receives the tapped view.
 */
package com.bravoTro.iGiBKVCbcDUN.settings;

import android.support.util.LE8m9TBP;
import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final ActionDialog dialog;

    static {
        // Native setup for this class
        LE8m9TBP.classes2Init0(38);
    }

    public ConfirmClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View view);
}
